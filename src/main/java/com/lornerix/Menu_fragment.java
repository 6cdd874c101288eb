/*
 * Two-pane category browser. getMenu loads the top-level categories into list on a worker thread
 * and posts message 0 to attach the left adapter. getMenu_1 fetches the same response and collects
 * the subcategories found at array position cook_classid, posting them as message 1 tagged with
 * that position. Clicking a left row updates the highlight and title, empties the right pane and
 * calls getMenu_1 again; clicking a right row opens Search_list for that subcategory. handler
 * drops any message 1 whose tag no longer matches cook_classid, so a slow reply for an earlier
 * click cannot overwrite the current one.
 */
package com.lornerix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lornerix.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//菜谱分类
public class Menu_fragment extends Fragment {

    public static final String URL = "http://api.jisuapi.com/recipe/class";
    public static final String APPKEY = "YOUR_APPKEY";
    /**
     * Row position drawn highlighted by MenuAdapter.getView; starting at 0 highlights the first
     * category before any click.
     */
    private int defaultSelection = 0;
    /**
     * A position in the top-level result array, not a category classid: getMenu_1 uses it to pick
     * the array element and handler compares it with each reply's tag.
     */
    private int cook_classid = 0;

    /**
     * Top-level categories, shared by reference with menuAdapter and filled by getMenu's worker
     * thread.
     */
    private List<Menu_ID> list;
    /**
     * Subcategories on the right, shared by reference with menuAdapter_1; only the main thread
     * writes it, via clicks and handler case 1.
     */
    private List<Menu_ID> arrayList;
    private MenuAdapter menuAdapter;
    MenuAdapter_1 menuAdapter_1;
    private Menu_ID menu_id;
    private Menu_ID menu_id_1;
    private ListView listView;
    private ListView listView_1;
    Toolbar toolbar;
    String barName;
    int bar_int = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.menu_fragment, null);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle("分类");
        listView = view.findViewById(R.id.menu_list);
        listView_1 = view.findViewById(R.id.menu_list_1);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                menu_id = list.get(i);
                barName = menu_id.getName();
                // Message 2 only retitles the toolbar with barName, set just above.
                handler.sendEmptyMessage(2);

                menuAdapter.setSelectPosition(i);
                cook_classid = i;
                // Clearing and notifying before the new request empties the right pane at once
                // instead of showing the previous category until the reply arrives.
                arrayList.clear();
                menuAdapter_1.notifyDataSetChanged();
                getMenu_1();
            }
        });
        listView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                menu_id_1 = arrayList.get(i);
                Intent intent1 = new Intent(getActivity(), Search_list.class);
                intent1.putExtra("menu_cook_name", menu_id_1.getName());
                // The Search_list request carries the subcategory's classid with start=0 and
                // num=100, plus the app key.
                intent1.putExtra("url", "http://api.jisuapi.com/recipe/byclass?classid=" + menu_id_1.getClassid() + "&start=0&num=100&appkey=" + APPKEY);
                startActivity(intent1);
            }
        });

        // The lists and adapters must exist before getMenu and getMenu_1 start, because their
        // threads and the handler write into them; getMenu_1 here loads subcategories of position
        // 0 for the initial right pane.
        list = new ArrayList<Menu_ID>();
        arrayList = new ArrayList<Menu_ID>();
        menuAdapter = new MenuAdapter(MyApplication.getContext(),list);
        menuAdapter_1 = new MenuAdapter_1(MyApplication.getContext(), arrayList);
        getMenu();
        getMenu_1();
        return view;
    }


    //第一次加载
    private void getMenu() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    String urlString = URL + "?appkey=" + APPKEY;
                    String result = HttpUtil.sendGet(urlString, "utf-8");
                    JSONObject json = new JSONObject(result);
                    // On a non-zero status nothing is added, so list.get(0) below throws, the
                    // catch swallows it and message 0 is never sent, leaving the left pane empty.
                    if (json.getInt("status") == 0) {
                        JSONArray resultarr = json.optJSONArray("result");
                        for (int i = 0; i < resultarr.length(); i++) {
                            JSONObject obj = (JSONObject) resultarr.opt(i);
                            String classid = obj.getString("classid");
                            String name = obj.getString("name");
                            String parentid = obj.getString("parentid");
                            menu_id = new Menu_ID(classid, name, parentid);
                            list.add(menu_id);

                            if (obj.opt("list") != null) {
                                JSONArray list = obj.optJSONArray("list");
                                for (int j = 0; j < list.length(); j++) {
                                    JSONObject list_ = (JSONObject) list.opt(j);
                                    list_.getString("classid");
                                    list_.getString("name");
                                    list_.getString("parentid");

                                }
                            }


                        }
                    }
                    // The first category's name becomes the initial toolbar title, applied in
                    // handler case 0.
                    menu_id = list.get(0);
                    barName = menu_id.getName();
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }).start();
    }

    //第二次加载
    private void getMenu_1(){
        // Copied at call time so the reply is tagged with the position current when the request
        // began, even if the user clicks another category meanwhile.
        final int classid = cook_classid;
        // A fresh local list per request, so the worker never touches arrayList; handler copies it
        // into arrayList on the main thread.
        final List<Menu_ID> items = new ArrayList<Menu_ID>();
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
                        // opt returns null for a position outside the array, and the null category
                        // then throws into the catch, so items stays empty.
                        JSONObject category = (JSONObject) resultarr.opt(classid);
                        JSONArray list = category.optJSONArray("list");
                        for (int j=0;j<list.length();j++){
                            JSONObject list_ = (JSONObject)list.opt(j);
                            String classid_ = list_.getString("classid");
                            String name_ = list_.getString("name");
                            String parentid_ = list_.getString("parentid");

                            menu_id_1 = new Menu_ID(classid_,name_,parentid_);
                            items.add(menu_id_1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted outside the try, so even a failed request delivers its possibly empty
                // items and the right pane is replaced.
                handler.obtainMessage(1, classid, 0, items).sendToTarget();

            }
        }).start();
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    listView.setAdapter(menuAdapter);
                    toolbar.setTitle(barName);
                    break;
                case 1:
                    //只显示最后点的分类
                    if (msg.arg1 != cook_classid)
                        break;
                    arrayList.clear();
                    // Replaces the contents rather than appending, so repeated replies for the
                    // same position do not duplicate rows.
                    arrayList.addAll((List<Menu_ID>) msg.obj);
                    // Setting the adapter again makes the list view redraw from the updated
                    // arrayList.
                    listView_1.setAdapter(menuAdapter_1);
                    break;
                case 2:
                    toolbar.setTitle(barName);
                    break;
            }
        }
    };

    /**
     * Left-pane adapter over the top-level list; it inflates a new row on every getView call and
     * tints the row at defaultSelection with colorAccent.
     */
    class MenuAdapter extends BaseAdapter{
        private List<Menu_ID> list;
        private Context context;

        public MenuAdapter(Context context,List<Menu_ID> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {


            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Menu_ID menu_id = list.get(i);
            view = LayoutInflater.from(context).inflate(R.layout.menu_list,null);
            TextView textView = view.findViewById(R.id.textView);
            textView.setText(menu_id.getName());

            // Only the selected row gets a background, and since rows are freshly inflated,
            // previously selected rows lose their tint on redraw.
            if (i == defaultSelection)
                view.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));

            return view;
        }
        public void setSelectPosition(int position) {
            //位置越界时不更新选中项
            if (position<0 || position>list.size())
                return;
            defaultSelection  = position;
            // Redraw so the highlight moves to the new position.
            notifyDataSetChanged();
        }
    }

    /**
     * Right-pane adapter over arrayList: the same fresh-row layout as MenuAdapter without a
     * highlight, so it always reflects whatever handler last copied in.
     */
    class MenuAdapter_1 extends BaseAdapter{
        private List<Menu_ID> list;
        private Context context;

        public MenuAdapter_1(Context context, List<Menu_ID> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Menu_ID menu_id = list.get(i);
            view = LayoutInflater.from(context).inflate(R.layout.menu_list,null);
            TextView textView = view.findViewById(R.id.textView);
            textView.setText(menu_id.getName());


            return view;
        }
    }


}
