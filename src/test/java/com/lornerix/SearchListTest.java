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
public class SearchListTest extends ApiStandIn {

    @Test
    public void listsRecipesOfClassAndOpensDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Search_list.class)
                .putExtra("menu_cook_name", "川菜")
                .putExtra("url", "http://api.jisuapi.com/recipe/byclass?classid=2&start=0&num=100&appkey=YOUR_APPKEY");
        Search_list activity = Robolectric.buildActivity(Search_list.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.search_cook);

        waitUntil(() -> list.getAdapter() != null);
        assertEquals("川菜", activity.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("麻婆豆腐", "回锅肉"), rows(list, R.id.search_name));
        assertEquals(Arrays.asList("家常菜,辣", "下饭菜"), rows(list, R.id.search_tag));

        list.performItemClick(null, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Detail.class.getName(), started.getComponent().getClassName());
        assertEquals("12", started.getStringExtra("cool_id"));
    }
}
