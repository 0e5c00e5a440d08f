/*
 * Lets the user pick a city from a list that is sorted and filtered by spelling, then hands the
 * name on to SceneActivity. The list stays empty until a Data.CitesLoadedEvent arrives while the
 * activity is registered between onStart and onStop. onEvent replaces cityData, fills each city's
 * spelling and sort key, sorts the list and pushes it to the adapter. Typing in the search box
 * calls filterData on every change. Both a list tap and a tap on the current-location label finish
 * the screen, and the static from field decides whether that starts SceneActivity or returns a
 * result.
 */
package com.welnevex.flower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welnevex.core.App;
import com.welnevex.core.BaseActivity;
import com.welnevex.core.BindLayout;
import com.welnevex.flower.adapter.CityListAdapter;
import com.welnevex.flower.data.Data;
import com.welnevex.flower.models.City;
import com.welnevex.flower.util.CharacterParser;
import com.welnevex.flower.util.CommonToast;
import com.welnevex.flower.util.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@BindLayout(R.layout.activity_select_city)
public class SelectCityActivity extends BaseActivity {
    /**
     * Value of the "from" extra that means "start SceneActivity directly" rather than "return the
     * pick as a result".
     */
    private static final String INDEX = "other";
    /**
     * Read from the launching intent in onCreate. It is static, so every instance reads the value
     * the most recently created one stored.
     */
    private static String from = null;
    @InjectView(R.id.city_sort_list)
    protected ListView cityList;
    @InjectView(R.id.city_current_txt)
    protected TextView current_city;
    @InjectView(R.id.city_filter_edit)
    protected EditText search_edit;

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    private CityListAdapter adapter;
    private CharacterParser characterParser;
    /**
     * Starts as the empty list given to the adapter, then is replaced by the list from each
     * CitesLoadedEvent; filterData always reads the current one.
     */
    private List<City> cityData;
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            // Refilters on each keystroke, so clearing the box brings back the whole list.
            filterData(sequence.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTopBar();
        // The title and back arrow are set on the shared top bar; its back area is wired to back()
        // through the click binding.
        mTopBar.setLeftIsVisibility(true, false, true).setCenterTxt(getString(R.string.select_city)).setCenterTxtSize(18).setCenterIsVisibility(true, true, false)
                .setRightIsVisibility(false).setLeftImage(R.drawable.back);
        initViews();
        // The animation is set before any data arrives, so it plays when rows appear after the
        // cities load.
        App.SetAnimation(cityList, R.anim.list_item_slide_in_right);

        search_edit.addTextChangedListener(watcher);
        from = getIntent().getStringExtra("from");
        // Shows the location city held in IndexActivity's static field; currentCity() later checks
        // this text against the loaded list.
        current_city.setText(IndexActivity.location_city);
    }


    private void initViews() {
        pinyinComparator = new PinyinComparator();
        cityData = new ArrayList<City>();
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        // The adapter starts on the empty cityData; later updates go through updateListView, not
        // through this reference.
        adapter = new CityListAdapter(this, cityData);
        cityList.setAdapter(adapter);
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent();
                // Reads the row from the adapter, not from cityData, because after filtering the
                // adapter holds a different, shorter list.
                City city = (City) SelectCityActivity.this.adapter.getItem(position);
                // Both branches send the name under "cityName". With from equal to "other" the
                // screen starts SceneActivity itself; with any other value, including null, it
                // returns RESULT_OK to the caller.
                if (INDEX.equals(from)) {
                    intent.setClass(SelectCityActivity.this, SceneActivity.class);
                    intent.putExtra("cityName", city.getName());
                    startActivity(intent);
                    finish();
                } else {
                    intent.setClass(SelectCityActivity.this, SceneActivity.class);
                    intent.putExtra("cityName", city.getName());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @OnClick(R.id.city_current_txt)
    public void currentCity() {
        // The label text must match a loaded city. Before the list has loaded, or when the located
        // city is not in it, the lookup yields null and only a hint toast appears.
        City city = Data.CitesLoadedEvent.GetCityByName(current_city.getText().toString());
        if (city == null) {
            CommonToast.show(getString(R.string.index_city_hint));
        } else {
            Intent intent = new Intent();
            if (INDEX.equals(from)) {
                intent.setClass(this, SceneActivity.class);
                intent.putExtra("cityName", current_city.getText());
                startActivity(intent);
                finish();
            } else {
                intent.setClass(this, SceneActivity.class);
                intent.putExtra("cityName", current_city.getText());
                setResult(RESULT_OK, intent);
                finish();
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events reach onEvent only between onStart and onStop.
        registerEventListener(true);
    }

    @Override
    protected void onStop() {
        unregisterEventListener();
        super.onStop();
    }

    public void onEvent(Data.CitesLoadedEvent event) {
        // Keeps the event's own list, so the spelling and sort-key writes and the sort below
        // change the objects the event carries.
        cityData = event.cities;
        toPinYin();
        Collections.sort(cityData, pinyinComparator);
        adapter.updateListView(cityData);
    }

    /**
     * For each city, stores its spelling and the upper-cased first letter of that spelling as the
     * sort key; for example, a spelling starting "shang" gets the key "S". The pinyin comparator
     * sorts by these fields, so this must run before Collections.sort.
     */
    public void toPinYin() {
        for (City city : cityData) {
            String cityName = city.getName();
            String pinyin = characterParser.getSpelling(cityName);
            city.setPinyin(pinyin);
            String sortString = city.getPinyin().substring(0, 1).toUpperCase();
            city.setCity_sortKey(sortString);
        }
    }


    private List<City> filledData(String[] names) {
        List<City> sortList = new ArrayList<City>();

        for (int i = 0; i < names.length; i++) {
            City sortModel = new City();
            sortModel.setName(names[i]);
            String pinyin = characterParser.getSpelling(names[i]);
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                sortModel.setCity_sortKey(sortString.toUpperCase());
            } else {
                sortModel.setCity_sortKey("#");
            }
            sortList.add(sortModel);
        }
        return sortList;
    }

    /**
     * Empty input shows every city. Otherwise a city stays if its name contains the input or its
     * spelling starts with it, case ignored. For example, "sh" keeps a city whose spelling begins
     * "shang" even when its name has no Latin letters.
     */
    private void filterData(String filterStr) {
        List<City> filterDateList = new ArrayList<City>();
        if (TextUtils.isEmpty(filterStr)) {
            // In this branch no copy is made, so the sort below reorders cityData itself.
            filterDateList = cityData;
        } else {
            filterDateList.clear();
            for (City sortModel : cityData) {
                String cityName = sortModel.getName();
                if (cityName.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1 || characterParser.getSpelling(cityName).toUpperCase().startsWith(filterStr.toString().toUpperCase())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // Filtered results are sorted again so the letter grouping matches the full list.
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }

    @OnClick(R.id.top_bar_left_area_layout)
    public void back() {
        finish();
    }
}
