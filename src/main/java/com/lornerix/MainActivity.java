package com.lornerix;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

//启动页：承载菜谱分类
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
