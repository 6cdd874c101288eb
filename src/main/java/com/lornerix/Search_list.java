package com.lornerix;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//菜谱列表
public class Search_list extends AppCompatActivity {

    private List<Cook> cookList;
    private CookAdapter adapter;
    private ListView listView;
    private String url;
    private ActionBar bar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_list);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        bar = getSupportActionBar();
        bar.setTitle(intent.getStringExtra("menu_cook_name"));
        bar.setDisplayHomeAsUpEnabled(true);
        listView = findViewById(R.id.search_cook);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent1 = new Intent(Search_list.this, Detail.class);
                intent1.putExtra("cool_id", cookList.get(i).getId());
                startActivity(intent1);
            }
        });

        cookList = new ArrayList<Cook>();
        adapter = new CookAdapter();
        getCook();
    }

    //动作条返回
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
            default:
        }
        return true;
    }

    private void getCook(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = HttpUtil.sendGet(url, "utf-8");
                    JSONObject json = new JSONObject(result);

                    if (json.getInt("status") != 0) {
                        System.out.println(json.getString("msg"));
                    }else{
                        JSONArray list = json.optJSONObject("result").optJSONArray("list");
                        for (int j=0;j<list.length();j++){
                            JSONObject obj = (JSONObject)list.opt(j);
                            cookList.add(new Cook(obj.getString("pic"), obj.getString("name"),
                                    obj.getString("id"), obj.getString("tag")));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
                    listView.setAdapter(adapter);
                    break;
            }
        }
    };

    class CookAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return cookList.size();
        }

        @Override
        public Object getItem(int i) {
            return cookList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Cook cook = cookList.get(i);
            view = LayoutInflater.from(Search_list.this).inflate(R.layout.search_item, null);
            ImageView imageView = view.findViewById(R.id.search_pic);
            TextView name = view.findViewById(R.id.search_name);
            TextView tag = view.findViewById(R.id.search_tag);
            Glide.with(Search_list.this).load(cook.getPic()).into(imageView);
            name.setText(cook.getName());
            tag.setText(cook.getTag());
            return view;
        }
    }
}
