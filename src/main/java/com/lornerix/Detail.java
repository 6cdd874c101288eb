/*
 * Shows one recipe in full. onCreate takes the recipe id from the launching intent, binds the
 * layout views and calls loadResult. loadResult fetches the detail JSON on a worker thread, copies
 * the scalar fields, fills the material and process lists, then posts messages 0, 1 and 2 to
 * handler. handler runs on the main thread: message 0 becomes the header, tag and description,
 * message 1 one row per ingredient, and message 2 one text-and-image block per step. The views
 * must be bound before loadResult starts, since every handler case writes to them.
 */
package com.lornerix;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//查询菜谱详细信息
public class Detail extends AppCompatActivity {
    public static final String URL = "http://api.jisuapi.com/recipe/detail";
    public static final String APPKEY = "YOUR_APPKEY";

    private ActionBar bar;
    private static final String TAG = "Detail";
    private String pic, name, content, peoplenum, cookingtime, preparetime, tag;
    private TextView cook_name, cook_content, cook_peoplenum, cook_cookingtime, tag_show, tag_black, content_black, material_black, process_black;
    private ImageView cook_pic, process_pic;
    private LinearLayout material_layout, process_layout;
    /**
     * Filled by the worker thread in loadResult and read by handler case 1 only after message 1 is
     * sent, so the list is complete when drawn.
     */
    private List<Material> list = new ArrayList<>();
    /**
     * Same pattern as list: filled before message 2 is sent and read by handler case 2.
     */
    private List<Process> processes = new ArrayList<>();
    private Material materialJava;
    private Process processJava;
    /**
     * Overwritten in onCreate before loadResult runs, so the initial 1 is never used in a request.
     */
    private int int_cook_id = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail);

        //动作条
        Intent intent = getIntent();
        String cook_id = intent.getStringExtra("cool_id");
        // A missing or non-numeric extra makes Integer.valueOf throw NumberFormatException here,
        // so onCreate ends before any views are bound or the request is made.
        int_cook_id = Integer.valueOf(cook_id);

        System.out.print(cook_id);
        bar = getSupportActionBar();
        bar.setTitle("");
        bar.setDisplayHomeAsUpEnabled(true);

        //文本框
        cook_peoplenum = findViewById(R.id.cook_peoplenum);
        cook_cookingtime = findViewById(R.id.cook_cookingtime);
        tag_show = findViewById(R.id.tag_show);
        cook_pic = findViewById(R.id.cook_pic);
        cook_name = findViewById(R.id.cook_name);
        cook_content = findViewById(R.id.cook_content);
        material_layout = findViewById(R.id.material_layout);
        process_layout = findViewById(R.id.process_layout);
        tag_black = findViewById(R.id.tag_black);
        content_black = findViewById(R.id.content_black);
        material_black = findViewById(R.id.material_black);
        process_black = findViewById(R.id.process_black);


        //读取json
        loadResult();
    }


    //动作条返回键
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so no menu selection is passed on to the superclass; the
        // home arrow just behaves like the back button.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
            default:
         }
        return true;
    }

    String result = null;
    private void loadResult() {
            new Thread(() -> {
                try {
                    // For recipe id 5 the request becomes URL followed by ?id=5&appkey= and then
                    // APPKEY.
                    String urlString = URL + "?id=" + int_cook_id + "&appkey=" + APPKEY;
                    result = HttpUtil.sendGet(urlString, "utf-8");
                    JSONObject json = new JSONObject(result);
                    // A non-zero status only prints the service message; no handler message is
                    // sent, so the screen keeps its empty layout.
                    if (json.getInt("status") != 0) {
                        System.out.println(json.getString("msg"));
                    } else {
                        JSONObject recipe = json.optJSONObject("result");
                        // Each getString throws JSONException when its key is missing, which jumps
                        // to the catch below before message 0 is sent and leaves the whole screen
                        // unfilled.
                        recipe.getString("id");
                        recipe.getString("classid");
                        name = recipe.getString("name");
                        peoplenum = recipe.getString("peoplenum");
                        preparetime = recipe.getString("preparetime");
                        cookingtime = recipe.getString("cookingtime");
                        content = recipe.getString("content");
                        pic = recipe.getString("pic");
                        tag = recipe.getString("tag");
                        // Message 0 is posted before the arrays are parsed; it reads only the
                        // scalar fields assigned above, so it can be drawn while parsing
                        // continues.
                        handler.sendEmptyMessage(0);

                        // opt returns null for an absent key, so a recipe without materials skips
                        // this block and the material header is never shown.
                        if (recipe.opt("material") != null) {
                            JSONArray material = recipe.optJSONArray("material");
                            for (int i = 0; i < material.length(); i++) {
                                JSONObject obj = (JSONObject) material.opt(i);
                                String mname = obj.getString("mname");
                                obj.getString("type");
                                String amount = obj.getString("amount");
                                materialJava = new Material(mname, amount);
                                list.add(materialJava);
                            }
                            // Posted after the loop, so case 1 sees every ingredient; if one entry
                            // lacks a key the loop throws and this message is never sent.
                            handler.sendEmptyMessage(1);
                        }
                        if (recipe.opt("process") != null) {
                            JSONArray process = recipe.optJSONArray("process");
                            for (int i = 0; i < process.length(); i++) {
                                JSONObject obj = (JSONObject) process.opt(i);
                                String pcontent = obj.getString("pcontent");
                                String pic_ = obj.getString("pic");
                                processJava = new Process(pcontent, pic_);
                                processes.add(processJava);
                            }
                            // Same ordering as message 1: only sent once every step has been added
                            // to processes.
                            handler.sendEmptyMessage(2);
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }).start();
        }

    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs on the
     * UI thread where the views may be touched; the worker only posts message codes.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 0:
                        // Glide loads the image asynchronously into cook_pic, so this case does
                        // not block on the download.
                        Glide.with(Detail.this)
                        .load(pic)
                        .into(cook_pic);
                        cook_name.setText(name);
                        // content is treated as HTML, so markup in the description is rendered
                        // rather than shown literally.
                        cook_content.setText(Html.fromHtml(content));
                        bar.setTitle(name);

                        tag_black.setText("标签");
                        tag_black.setBackground(getResources().getDrawable(R.color.colorAccent));
                        tag_show.setText(tag);

                        content_black.setText("菜谱说明");
                        content_black.setBackground(getResources().getDrawable(R.color.colorAccent));
                        cook_peoplenum.setText("用餐人数：" + peoplenum);
                        cook_cookingtime.setText("烹饪时间：" + cookingtime);
                        break;
                    case 1:
                        material_black.setText("材料");
                        material_black.setBackground(getResources().getDrawable(R.color.colorAccent));
                        for (int i = 0; i < list.size(); i++) {
                            materialJava = list.get(i);

                            TextView material_name = new TextView(Detail.this);
                            TextView material_amount = new TextView(Detail.this);
                            LinearLayout material_add = new LinearLayout(Detail.this);
                            // Each ingredient row is a horizontal LinearLayout, the default
                            // orientation, holding name then amount, padded 30 pixels above and
                            // below.
                            material_add.setPadding(0, 30, 0, 30);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.gravity = Gravity.CENTER;

                            material_add.addView(material_name, layoutParams);
                            material_add.addView(material_amount, layoutParams);
                            material_layout.addView(material_add, layoutParams);

                            material_name.setText(materialJava.getMname());
                            material_amount.setText(materialJava.getAmount());
                        }
                        break;
                    case 2:
                        process_black.setText("步骤");
                        process_black.setBackground(getResources().getDrawable(R.color.colorAccent));
                        for (int i = 0; i < processes.size(); i++){
                            TextView process_pcontent;
                            processJava = processes.get(i);
                            process_pcontent = new TextView(Detail.this);
                            // process_pic is a field reassigned per step, so after the loop it
                            // refers only to the last step's image view.
                            process_pic = new ImageView(Detail.this);
                            LinearLayout process_add = new LinearLayout(Detail.this);
                            process_add.setOrientation(LinearLayout.VERTICAL);

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.gravity = Gravity.CENTER;
                            // Step images are fixed at 500 by 500 pixels regardless of the source
                            // size.
                            LinearLayout.LayoutParams process_pic_layoutParams = new LinearLayout.LayoutParams(500,500);
                            process_pic_layoutParams.gravity = Gravity.CENTER;
                            process_add.addView(process_pcontent, layoutParams);
                            process_add.addView(process_pic, process_pic_layoutParams);
                            process_layout.addView(process_add, layoutParams);

                            // Step text is rendered as HTML like the main description.
                            process_pcontent.setText(Html.fromHtml(processJava.getPcontent()));
                            Glide.with(Detail.this)
                                    .load(processJava.getPic_())
                                    .into(process_pic);
                        }
                        break;
                }
            }
    };



}
