// Stand-in for citypickerview 4.x's CityPickerView (com.lljjcoder.style.citypickerview.CityPickerView),
// written from the app's calls: a bottom dialog with linked province / city / district lists.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区三级联动. The region data is city_data.json on the class path (beside this stand-in);
 * picking a province refills the cities, picking a city refills the districts.
 */
public class CityPickerView {
    private Context context;
    private CityConfig config;
    private OnCityItemClickListener listener;
    private List<ProvinceBean> provinces;
    private ListView provinceList, cityList, districtList;
    private int provinceIndex, cityIndex, districtIndex;

    //// 不需要Context, 可在字段初始化时创建; 使用前先调用init
    public CityPickerView() {
    }

    //// 读取省市区数据
    public void init(Context context) {
        this.context = context;
        Reader reader = new InputStreamReader(CityPickerView.class.getResourceAsStream("/com/lljjcoder/city_data.json"), Charset.forName("UTF-8"));
        JsonElement data = new JsonParser().parse(reader).getAsJsonObject().get("provinces");
        provinces = new Gson().fromJson(data, new TypeToken<List<ProvinceBean>>() {
        }.getType());
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        final Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        //// 标题栏: 取消 标题 确定
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("取消", config.getCancelTextColor(), 16);
        TextView title = barText(config.getTitle(), config.getTitleTextColor(), config.getTitleTextSize());
        TextView confirm = barText("确定", config.getConfirmTextColor(), 16);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout lists = new LinearLayout(context);
        provinceList = addList(lists);
        cityList = addList(lists);
        districtList = addList(lists);
        root.addView(lists, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(240)));

        //// 默认选中配置里的省市区, 找不到时选第一项
        provinceIndex = indexOf(provinceNames(), config.getDefaultProvinceName());
        cityIndex = indexOf(cityNames(), config.getDefaultCityName());
        districtIndex = indexOf(districtNames(), config.getDefaultDistrictName());
        fill(provinceList, provinceNames(), provinceIndex);
        fill(cityList, cityNames(), cityIndex);
        fill(districtList, districtNames(), districtIndex);

        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceIndex = position;
                cityIndex = 0;
                districtIndex = 0;
                fill(cityList, cityNames(), 0);
                fill(districtList, districtNames(), 0);
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityIndex = position;
                districtIndex = 0;
                fill(districtList, districtNames(), 0);
            }
        });
        districtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                districtIndex = position;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ProvinceBean province = provinces.get(provinceIndex);
                CityBean city = province.getCityList().get(cityIndex);
                DistrictBean district = city.getDistrictList().get(districtIndex);
                listener.onSelected(province, city, district);
            }
        });
        //// 取消按钮、返回键和点击外部都算取消
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                listener.onCancel();
            }
        });

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView barText(String text, String color, int size) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), dp(12), dp(16), dp(12));
        return view;
    }

    private ListView addList(LinearLayout parent) {
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        parent.addView(list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return list;
    }

    private void fill(ListView list, List<String> names, int checked) {
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1, names));
        list.setItemChecked(checked, true);
        list.setSelection(checked);
    }

    private List<String> provinceNames() {
        List<String> names = new ArrayList<>();
        for (ProvinceBean province : provinces) names.add(province.getName());
        return names;
    }

    private List<String> cityNames() {
        List<String> names = new ArrayList<>();
        for (CityBean city : provinces.get(provinceIndex).getCityList()) names.add(city.getName());
        return names;
    }

    private List<String> districtNames() {
        List<String> names = new ArrayList<>();
        CityBean city = provinces.get(provinceIndex).getCityList().get(cityIndex);
        for (DistrictBean district : city.getDistrictList()) names.add(district.getName());
        return names;
    }

    private static int indexOf(List<String> names, String name) {
        return Math.max(0, names.indexOf(name));
    }

    private int dp(int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
