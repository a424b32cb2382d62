/*
 * Search screen. Typing a query and pressing send, done or Enter stores the text in a Room history
 * table if it is not already there, then opens SearchListPage with it. Each stored query shows as
 * a tappable chip in a FlowLayout. initData opens the database and wires the text box. onResume
 * rebuilds the chips from the table each time the screen returns, so a search made here appears
 * after coming back. Tapping a chip opens SearchListPage with that chip's text, and the FlowLayout
 * remove callback deletes one stored row and redraws the rest.
 */
package com.uu.shop.home.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.room.Room;

import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseActivity;
import com.uu.shop.custom.FlowLayout;
import com.uu.shop.database.HistoryDao;
import com.uu.shop.database.HistoryDataBase;
import com.uu.shop.database.HistoryFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ClassName：SearchPages
 *
 * @description: 搜索框
 */
public class SearchPages extends BaseActivity {

    private FlowLayout mFlowLayout;
    private AppCompatEditText searchBox;
    /**
     * Holds only the chip most recently inflated by addTextView; each new chip replaces it.
     */
    private TextView tv;
    private TextView cancel;
    private List<String> list = new ArrayList<>();
    private HistoryDataBase historyDataBase;
    private HistoryDao historyDao;

    @Override
    public void initView() {
        mFlowLayout = findViewById(R.id.flow_layout);
        searchBox = findViewById(R.id.search_box);
        cancel = findViewById(R.id.cancel);
    }

    @Override
    public void initData() {
        // allowMainThreadQueries lets the DAO calls in this class run on the UI thread, where all
        // of them are made; without it Room rejects them.
        historyDataBase = Room.databaseBuilder(this, HistoryDataBase.class, Constants.HISTORY).allowMainThreadQueries().build();
        historyDao = historyDataBase.getHistoryDao();
        search();
        setOnClickViews(cancel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The chips are cleared first because showHistory only adds views; without this each
        // resume would append another copy of the history.
        mFlowLayout.removeAllViews();
        showHistory();
    }

    @Override
    public int layoutID() {
        return R.layout.search;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A chip tap arrives here, and the chip's own text becomes the query.
            case R.id.tv:
                searchChip((TextView) v);
                break;
            case R.id.cancel:
                onBackPressed();
            default:
                break;
        }
    }

    /**
     * 跳转 搜索结果列表页
     */
    private void searchChip(TextView tv) {
        Bundle bundle = new Bundle();
        // The query goes under Constants.TAG, the same key starActivity is given for the bundle.
        bundle.putString(Constants.TAG, "" + tv.getText().toString());
        starActivity(SearchListPage.class, bundle, Constants.TAG);
    }

    private void showHistory() {
        // query() returns the stored rows; with none, neither chips nor a remove callback are set
        // up.
        List<HistoryFile> query = historyDao.query();
        if (query.size() != 0) {
            // The callback runs after the reverse below, so its captured query list is reversed by
            // then. Its last element is therefore the first row query() returned, which is the
            // chip shown last. Each call refills that list with the rows left, so a second call
            // drops the next row.
            mFlowLayout.setRemoveCallback(new FlowLayout.RemoveCallback() {
                @Override
                public void remove() {
                    // A fresh HistoryFile copies the name and id of that captured row and is what
                    // deleteName receives.
                    HistoryFile historyFile = new HistoryFile(query.get(query.size() - 1).getName());
                    historyFile.setId(query.get(query.size() - 1).getId());
                    historyDao.deleteName(historyFile);
                    mFlowLayout.removeAllViews();
                    List<HistoryFile> remaining = historyDao.query();
                    // Reversed as in showHistory so the redrawn chips keep the same order.
                    Collections.reverse(remaining);
                    query.clear();
                    query.addAll(remaining);
                    for (int i = 0; i < remaining.size(); i++) {
                        addTextView(remaining.get(i).getName());
                    }
                }
            });
            // The chips show the rows in the opposite order to query(); rows A, B, C come out as
            // chips C, B, A.
            Collections.reverse(query);
            for (int i = 0; i < query.size(); i++) {
                addTextView(query.get(i).getName());
            }
        }

    }

    /**
     * 添加标签
     *
     * @param data
     */
    private void addTextView(String data) {
        // Passing the FlowLayout as parent with attachToRoot false gives the chip layout params
        // from that parent without adding it; addView below adds it.
        tv = (TextView) LayoutInflater.from(this).inflate(R.layout.search_tv, mFlowLayout, false);
        tv.setText(data);
        // a tap on the chip searches its own text
        setOnClickViews(tv);
        mFlowLayout.addView(tv);
    }

    /**
     * 文本框搜索的监听事件
     */
    private void search() {
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter counts only on key-down, so the key-up of the same press does not open the
                // results page a second time.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        //修改回车键功能
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    //处理事件
                    boolean isNew = true;
                    String search = searchBox.getText().toString();
                    // Empty text is not stored, yet the results page still opens below with an
                    // empty query.
                    if (!TextUtils.isEmpty(search)) {
                        List<HistoryFile> query = historyDao.query();
                        // Every stored name is compared; any match means the query is already in
                        // history and no duplicate row is inserted.
                        for (int i = 0; i < query.size(); i++) {
                            if (search.equals(query.get(i).getName())) {
                                isNew = false;
                            }
                        }
                        if (isNew) {
                            HistoryFile historyFile = new HistoryFile(searchBox.getText().toString());
                            historyDao.insertName(historyFile);
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString(Constants.TAG, "" + searchBox.getText().toString());
                    starActivity(SearchListPage.class, bundle, Constants.TAG);
                }
                // Returning false leaves the action unconsumed, so the editor still does its
                // default handling of it.
                return false;
            }

        });
    }
}
