/*
 * Lists the subcategories of one top-level category. onCreate reads cook_name and cook_classid
 * from the intent; cook_classid is a position in the category array, held as a string. getMenu
 * then fetches the category response on a worker thread and adds the entries at that position to
 * arrayList. Message 0 tells handler on the main thread to set the title and attach the adapter,
 * so the list appears only after loading ends. Tapping a row opens Search_list for that
 * subcategory.
 */
package com.lornerix;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class More_list extends AppCompatActivity {

    public static final String URL = "http://api.jisuapi.com/recipe/class";
    public static final String APPKEY = "YOUR_APPKEY";


    private List<Menu_ID> arrayList;
    private ArrayAdapter<Menu_ID> adapter;
    private Menu_ID menu_id_1;
    private ListView listView;
    private String cook_classid, cook_name;
    private ActionBar bar;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_list);
        bar = getSupportActionBar();
        bar.setTitle("");
        bar.setDisplayHomeAsUpEnabled(true);

        Intent cook_intent = getIntent();
        cook_classid = cook_intent.getStringExtra("cook_classid");
        cook_name = cook_intent.getStringExtra("cook_name");
        listView = findViewById(R.id.more_cook);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                menu_id_1 = arrayList.get(i);
                Intent intent1 = new Intent(More_list.this, Search_list.class);
                intent1.putExtra("menu_cook_name", menu_id_1.getName());
                // Same request shape as in Menu_fragment: the chosen classid, start=0, num=100 and
                // the app key.
                intent1.putExtra("url", "http://api.jisuapi.com/recipe/byclass?classid=" + menu_id_1.getClassid() + "&start=0&num=100&appkey=" + APPKEY);
                startActivity(intent1);
            }
        });


        arrayList = new ArrayList<Menu_ID>();
        // ArrayAdapter shows each Menu_ID through toString, which is its name; attaching it is
        // deferred to handler.
        adapter = new ArrayAdapter<Menu_ID>(this, android.R.layout.simple_list_item_1, arrayList);
        getMenu();
    }

    //动作条返回
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so only the home arrow has an effect, acting like back.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
            default:
        }
        return true;
    }

    private void getMenu(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String urlString = URL +"?appkey="+ APPKEY;
                    String result = HttpUtil.sendGet(urlString, "utf-8");
                    JSONObject json = new JSONObject(result);

                    if (json.getInt("status") != 0) {
                        System.out.println(json.getString("msg"));
                    }else{
                        JSONArray resultarr = json.optJSONArray("result");
                        // parseInt throws on a missing or non-numeric extra, and opt gives null
                        // past the array end, which then throws; either way the catch leaves
                        // arrayList empty.
                        JSONObject category = (JSONObject) resultarr.opt(Integer.parseInt(cook_classid));
                        JSONArray list = category.optJSONArray("list");
                        for (int j=0;j<list.length();j++){
                            JSONObject list_ = (JSONObject)list.opt(j);
                            String classid_ = list_.getString("classid");
                            String name_ = list_.getString("name");
                            String parentid_ = list_.getString("parentid");

                            menu_id_1 = new Menu_ID(classid_,name_,parentid_);
                            // Filled before the adapter is attached in handler, so the list view
                            // never shows a half-built list.
                            arrayList.add(menu_id_1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent even after a failure, so the title is still set and an empty list is shown.
                handler.sendEmptyMessage(0);

            }
        }).start();
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    bar.setTitle(cook_name);
                    listView.setAdapter(adapter);
                    break;
            }
        }
    };

}
