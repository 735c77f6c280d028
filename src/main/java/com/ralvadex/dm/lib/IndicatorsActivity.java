package com.ralvadex.dm.lib;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ralvadex.dm.lib.sys.DataLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class IndicatorsActivity extends BaseActivity {
    GridView grid;
    List<IndicatorSet> indicators;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showContent();
        grid = (GridView) findViewById(R.id.ActivityIndicators_PanelIndicators);

        grid.setNumColumns(3);
        //Получение иконок
        try {
            indicators = DataLoader.loadIndicators(this);
        } catch (IOException e) {
            e.printStackTrace();
            if (indicators == null)
                indicators = new ArrayList<>();
        }

        grid.setAdapter(new IndicatorsAdapter(this, this, indicators));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                IndicatorsDialog dialog;
                // A Russian locale uses the "rus" section; every other locale uses "eng".
                if ("ru".equals(Locale.getDefault().getLanguage())) {
                    dialog = new IndicatorsDialog(IndicatorsActivity.this, IndicatorsActivity.this, ((IndicatorSet) parent.getItemAtPosition(position)).sections.get("rus"));
                } else {
                    dialog = new IndicatorsDialog(IndicatorsActivity.this, IndicatorsActivity.this, ((IndicatorSet) parent.getItemAtPosition(position)).sections.get("eng"));
                }

                dialog.show();
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_indicators;
    }
}
