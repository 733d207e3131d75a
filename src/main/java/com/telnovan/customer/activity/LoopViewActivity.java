/*
 * A dialog-style picker that shows up to three wheel selectors filled from string lists in the
 * launching intent. The caller passes a count in "type" and the lists under "list1" to "list3".
 * "unlimited" set to "true" reveals a button that returns the fixed value "全部". OK joins the
 * chosen strings with commas into the "loopView" result extra. Both cancel buttons close the
 * picker without setting a result, so the caller receives RESULT_CANCELED.
 */
package com.telnovan.customer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.telnovan.customer.R;
import com.weigan.loopview.LoopView;

import java.util.ArrayList;
import java.util.List;

public class LoopViewActivity extends Activity implements View.OnClickListener {


    /**
     * Defaults to -1 when the extra is missing, so no wheel is filled. The value must not exceed
     * 3, the size of array and views.
     */
    private int type = -1;
    private Button btCancel;

    private ArrayList<LoopView> views;
    private LoopView lp1, lp2, lp3;

    private Button cancel, ok, unlimited ;
    private List<ArrayList<String>> data;
    /**
     * Intent keys for wheels 0 to 2, looked up by index in initData.
     */
    private String[] array = {"list1", "list2", "list3"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();

    }

    protected void initView() {
        // Must precede setContentView; Android rejects window features requested after content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.g_loopview);
        lp1 = (LoopView) findViewById(R.id.lop_two_select_1);
        lp2 = (LoopView) findViewById(R.id.lop_two_select_2);
        lp3 = (LoopView) findViewById(R.id.lop_two_select_3);
        btCancel = (Button) findViewById(R.id.tv_two_cancel);
        // mutate() gives this button its own drawable, so the near-transparent alpha does not
        // spread to other views sharing it.
        btCancel.getBackground().mutate().setAlpha(12);
        cancel = (Button) findViewById(R.id.bt_two_select_cancel);
        ok = (Button) findViewById(R.id.bt_two_select_ok);
        unlimited = (Button) findViewById(R.id.bt_two_select_unlimited);
        lp1.setNotLoop();
        lp1.setTextSize(16);
        // Each wheel starts on its second item (index 1).
        lp1.setInitPosition(1);

        lp2.setNotLoop();
        lp2.setTextSize(16);
        lp2.setInitPosition(1);

        lp3.setNotLoop();
        lp3.setTextSize(16);
        lp3.setInitPosition(1);

        views = new ArrayList<>();
        views.add(lp1);
        views.add(lp2);
        views.add(lp3);

        data = new ArrayList<>();


        btCancel.setOnClickListener(LoopViewActivity.this);
        cancel.setOnClickListener(LoopViewActivity.this);
        ok.setOnClickListener(LoopViewActivity.this);
        unlimited.setOnClickListener(LoopViewActivity.this);
    }

    protected void initData() {
        try {
            Intent intent = getIntent();
            type = intent.getIntExtra("type", -1);

            // data.get(i) holds the same list given to wheel i, so a selected position can be
            // mapped back to its string on OK. Wheels beyond type keep the visibility set in the
            // layout.
            for (int i = 0; i < type; i++) {
                data.add(intent.getStringArrayListExtra(array[i]));
                views.get(i).setVisibility(View.VISIBLE);
                views.get(i).setItems(intent.getStringArrayListExtra(array[i]));
            }

            String mUnlimited = intent.getStringExtra("unlimited");
            if (null != mUnlimited && mUnlimited.equals("true")) {
                unlimited.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_two_cancel:
                finish();
                break;
            case R.id.bt_two_select_cancel:
                finish();
                break;

            case R.id.bt_two_select_ok:

                Intent intent = new Intent();


                // every visible wheel must have a selection
                for (int i = 0; i < type; i++) {
                    if (views.get(i).getSelectedItem() == -1)
                        return;
                }

                // For type 2 with "A" and "B" selected, the loop builds "A,B". The comma is added
                // before every entry after the first.
                String select = "";
                for (int i = 0; i < type; i++) {
                    int clickedPosition = views.get(i).getSelectedItem();
                    if (i > 0) {
                        select = select + ",";
                    }
                    if (clickedPosition != -1)
                        select = select + data.get(i).get(clickedPosition);

                }

                intent.putExtra("loopView", select);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.bt_two_select_unlimited:
                Intent intent1 = new Intent();
                // Returns the fixed "全部" instead of any wheel selection.
                intent1.putExtra("loopView", "全部");
                setResult(RESULT_OK, intent1);
                finish();
                break;
        }
    }
}
