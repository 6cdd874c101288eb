package com.lornerix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailTest extends ApiStandIn {

    private static Detail start(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Detail.class).putExtra("cool_id", id);
        return Robolectric.buildActivity(Detail.class, intent).setup().get();
    }

    private static String text(Detail activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsRecipe() throws Exception {
        Detail activity = start("12");
        LinearLayout materials = activity.findViewById(R.id.material_layout);
        LinearLayout steps = activity.findViewById(R.id.process_layout);

        waitUntil(() -> steps.getChildCount() > 0);
        assertEquals("回锅肉", text(activity, R.id.cook_name));
        assertEquals("回锅肉", activity.getSupportActionBar().getTitle());
        assertEquals("下饭菜", text(activity, R.id.tag_show));
        assertEquals("用餐人数：3-4人", text(activity, R.id.cook_peoplenum));
        assertEquals("烹饪时间：30分钟", text(activity, R.id.cook_cookingtime));
        assertEquals(2, materials.getChildCount());
        LinearLayout firstMaterial = (LinearLayout) materials.getChildAt(0);
        assertEquals("五花肉", ((TextView) firstMaterial.getChildAt(0)).getText().toString());
        assertEquals("300g", ((TextView) firstMaterial.getChildAt(1)).getText().toString());
        assertEquals(3, steps.getChildCount());
        LinearLayout lastStep = (LinearLayout) steps.getChildAt(2);
        assertEquals("出锅装盘。", ((TextView) lastStep.getChildAt(0)).getText().toString());
    }

    @Test
    public void unknownRecipePrintsMessageAndFillsNothing() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            Detail activity = start("99");
            waitUntil(() -> printed.toString().contains("没有该菜谱: 99"));
            assertEquals("", text(activity, R.id.cook_name));
            assertEquals(0, ((LinearLayout) activity.findViewById(R.id.material_layout)).getChildCount());
            assertEquals(0, ((LinearLayout) activity.findViewById(R.id.process_layout)).getChildCount());
        } finally {
            System.setOut(out);
        }
    }
}
