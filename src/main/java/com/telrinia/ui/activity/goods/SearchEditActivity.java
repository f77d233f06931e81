/*
 * Turns the OCR JSON passed in the "result" extra into a vertical list of search words, one per
 * comma-separated piece. The toolbar's right button sends the adapter's current words to
 * SearchTabActivity.
 */
package com.telrinia.ui.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.ScanResultBean;
import com.telrinia.ui.adapter.SearchEditAdapter;

import java.util.ArrayList;

public class SearchEditActivity extends BaseActivity {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Collects parsed words so they can be added to the adapter in one call.
     */
    private ArrayList<String> list = new ArrayList<>();
    private SearchEditAdapter adapter = new SearchEditAdapter(R.layout.item_search_edit);

    public static void start(Context context ,String result) {
        Intent intent = new Intent(context, SearchEditActivity.class);
        intent.putExtra("result" , result);
        context.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setToolbar("扫描结果" ,true);
        toolbar_right.setVisibility(View.VISIBLE);
        toolbar_right.setText("搜索");
        // Reads the adapter's data at tap time and casts it to ArrayList for the start call.
        toolbar_right.setOnClickListener(v -> {
            SearchTabActivity.start(this ,(ArrayList<String>) adapter.getData());
        });
        String words = getIntent().getStringExtra("result");
        // A missing or empty extra shows a toast and finishes the screen; the return stops
        // parsing.
        if(TextUtils.isEmpty(words)){
            showToastError("暂无扫描结果");
            finish();
            return;
        }

        ScanResultBean scanResultBean = new Gson().fromJson(words, ScanResultBean.class);

        // Any exception inside the loop silently stops parsing, but the words already collected
        // are still shown.
        try {
            for(int i = 0;i<scanResultBean.getWords_result().size();i++){
                // Each words entry is split on commas, and an empty piece becomes a placeholder
                // word. For "a,,b" the pieces are a, empty and b, giving a, placeholder, b. split
                // drops trailing empty pieces, so "a,b," gives only a and b.
                String[] parts = scanResultBean.getWords_result().get(i).getWords().split(",");
                for(int j =0;j<parts.length;j++){
                    if(!TextUtils.isEmpty(parts[j])){
                        list.add(parts[j]);
                    }else{
                        list.add("未识别到");
                    }

                }
            }
        }catch (Exception e){}



        adapter.addData( list );
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(divider(1));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_edit;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }
}
