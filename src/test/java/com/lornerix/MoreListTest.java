package com.lornerix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreListTest extends ApiStandIn {

    @Test
    public void listsSubCategoriesAndOpensRecipeList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), More_list.class)
                .putExtra("cook_classid", "1").putExtra("cook_name", "主食");
        More_list activity = Robolectric.buildActivity(More_list.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.more_cook);

        waitUntil(() -> list.getAdapter() != null);
        assertEquals("主食", activity.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("面条", "米饭", "饺子"), rows(list, android.R.id.text1));

        list.performItemClick(null, 2, 2);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Search_list.class.getName(), started.getComponent().getClassName());
        assertEquals("饺子", started.getStringExtra("menu_cook_name"));
        assertEquals("http://api.jisuapi.com/recipe/byclass?classid=7&start=0&num=100&appkey=YOUR_APPKEY",
                started.getStringExtra("url"));
    }
}
