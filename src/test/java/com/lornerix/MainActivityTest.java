package com.lornerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ApiStandIn {

    @Test
    public void categoryScreenShowsAndSwitchesCategories() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView left = activity.findViewById(R.id.menu_list);
        ListView right = activity.findViewById(R.id.menu_list_1);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        int accent = activity.getResources().getColor(R.color.colorAccent);

        waitUntil(() -> left.getAdapter() != null && right.getAdapter() != null);
        assertEquals(Arrays.asList("菜系", "主食"), rows(left, R.id.textView));
        assertEquals(accent, ((ColorDrawable) left.getAdapter().getView(0, null, left).getBackground()).getColor());
        assertNull(left.getAdapter().getView(1, null, left).getBackground());
        assertEquals("菜系", toolbar.getTitle());
        assertEquals(Arrays.asList("川菜", "粤菜"), rows(right, R.id.textView));

        left.performItemClick(null, 1, 1);
        waitUntil(() -> right.getAdapter().getCount() == 3);
        assertEquals("主食", toolbar.getTitle());
        assertEquals(accent, ((ColorDrawable) left.getAdapter().getView(1, null, left).getBackground()).getColor());
        assertNull(left.getAdapter().getView(0, null, left).getBackground());
        assertEquals(Arrays.asList("面条", "米饭", "饺子"), rows(right, R.id.textView));
    }

    @Test
    public void rapidTapsShowOnlyTheLastCategory() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView left = activity.findViewById(R.id.menu_list);
        ListView right = activity.findViewById(R.id.menu_list_1);
        waitUntil(() -> left.getAdapter() != null && right.getAdapter() != null);

        left.performItemClick(null, 0, 0);
        left.performItemClick(null, 1, 1);
        waitUntil(() -> right.getAdapter().getCount() >= 3);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("面条", "米饭", "饺子"), rows(right, R.id.textView));
    }

    @Test
    public void tapOnSubCategoryOpensItsRecipeList() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView right = activity.findViewById(R.id.menu_list_1);
        waitUntil(() -> right.getAdapter() != null);

        right.performItemClick(null, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Search_list.class.getName(), started.getComponent().getClassName());
        assertEquals("粤菜", started.getStringExtra("menu_cook_name"));
        assertEquals("http://api.jisuapi.com/recipe/byclass?classid=3&start=0&num=100&appkey=YOUR_APPKEY",
                started.getStringExtra("url"));
    }
}
