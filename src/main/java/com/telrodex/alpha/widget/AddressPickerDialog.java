/*
 * Lets the user pick a province and then one of its cities from a list in a dialog, and reports
 * the pair to a listener. When the dialog is created, initViews binds the views and sizes the
 * window. loadProvinces then reads province and city names from an XML asset into provinces and
 * cityMap, and initRecyclerView shows the provinces. Tapping a province swaps a city adapter into
 * the same list. Tapping a city joins province and city with a space, passes the result to the
 * listener and closes the dialog.
 */
package com.telrodex.alpha.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;
import com.telrodex.alpha.adapter.AddressAdapter;
import com.telrodex.alpha.model.asset.address.CityModel;
import com.telrodex.alpha.model.asset.address.ProvinceModel;
import com.telrodex.alpha.utils.AddressXmlHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class AddressPickerDialog extends Dialog {
    private AddressSelectListener listener;
    private Context context;
    /**
     * One list serves both levels: it holds the province adapter first and the city adapter once a
     * province is tapped.
     */
    private RecyclerView recyclerView;
    private TextView provinceView, cityView;
    private ImageView provinceSignView, citySignView;
    private View provinceLine;

    /**
     * Province names in asset order; cityMap maps each province name to its city names, and
     * loadProvinces fills both together.
     */
    protected List<String> provinces = new ArrayList<>();
    protected Map<String, List<String>> cityMap = new HashMap<String, List<String>>();
    protected Map<String, List<String>> districtMap = new HashMap<String, List<String>>();

    private AddressAdapter adapter;

    /**
     * Receives the final choice as the province text and the city text joined by a single space.
     */
    public interface AddressSelectListener {
        void onAddressSelected(String address);
    }

    public AddressPickerDialog(Context context, AddressSelectListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup, including parsing the asset, runs when the dialog is first created rather
        // than in the constructor.
        initViews(context);
    }

    private void initViews(Context context) {
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Must come before the findViewById calls below, which find nothing until a layout is set.
        setContentView(R.layout.pop_select_address);
        recyclerView = findViewById(R.id.rv_address);
        provinceView = findViewById(R.id.txt_province);
        cityView = findViewById(R.id.txt_city);
        provinceSignView = findViewById(R.id.image_province_sign);
        citySignView = findViewById(R.id.image_city_sign);
        provinceLine = findViewById(R.id.v_province_line);

        // 获取当前Dialog所在的窗体
        Window dialogWindow = getWindow();
        // 设置Dialog的宽高
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度
        dialogWindow.setAttributes(lp);
        // A null background drops the window's default dialog background, so only the layout's own
        // drawing shows.
        getWindow().setBackgroundDrawable(null);
        // Called last because it ends in initRecyclerView, which needs the recyclerView found
        // above.
        loadProvinces();
    }

    void loadProvinces() {
        AssetManager asset = context.getAssets();
        try {
            InputStream input = asset.open("province_data.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            AddressXmlHandler handler = new AddressXmlHandler();
            // The handler builds ProvinceModel objects while the parser streams the file; its
            // results are read only after parse returns.
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            List<ProvinceModel> provinceList = handler.getProvinces();
            if (provinceList != null && !provinceList.isEmpty()) {
                for (ProvinceModel provinceModel : provinceList) {
                    String provinceName = provinceModel.getName();
                    // A duplicate province name would appear twice in the list, while cityMap
                    // keeps only the later city list under that name.
                    provinces.add(provinceModel.getName());
                    Log.d("AddressDialog", " procince list :" + provinceName);

                    // 获取此省下面的所有市
                    List<CityModel> cityList = provinceModel.getCityList();
                    List<String> cityNameList = new ArrayList<>();
                    for (CityModel cityModel : cityList) {
                        Log.d("AddressDialog", "   city list :" + cityModel.getName());
                        cityNameList.add(cityModel.getName());
                    }
                    cityMap.put(provinceModel.getName(), cityNameList);
                }
            }

        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Runs even after a parse or I/O error, so the list then shows whatever provinces were
        // collected before the failure, possibly none.
        initRecyclerView();
    }

    void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new AddressAdapter(R.layout.item_address, provinces);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TextView tv = view.findViewById(R.id.txt_address);
                // The header shows the row text minus its first two characters, so a row reading
                // "ABCD" puts "CD" in the header. This trimmed value is also what the listener
                // later receives.
                final String province = tv.getText().toString().substring(2);
                provinceView.setText(province);
                provinceView.setTextColor(0xFF565656);
                provinceSignView.setImageResource(R.drawable.bg_blue_0064ff_dot);
                provinceLine.setVisibility(View.VISIBLE);

                citySignView.setVisibility(View.VISIBLE);
                cityView.setVisibility(View.VISIBLE);

                // The city lookup uses the full, untrimmed row text as the cityMap key, so it
                // matches only when that text equals a stored province name exactly.
                final BaseQuickAdapter<String, BaseViewHolder> cityAdapter = new AddressAdapter(R.layout.item_address, cityMap.get(tv.getText().toString()));
                cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        TextView tv = view.findViewById(R.id.txt_address);
                        cityView.setText(tv.getText());
                        cityView.setTextColor(0xFF565656);
                        citySignView.setImageResource(R.drawable.bg_blue_0064ff_dot);

                        if (listener != null) {
                            // For example, a header of "CD" and a city row "Y" give "CD Y".
                            listener.onAddressSelected(province + " " + tv.getText());
                        }
                        // Closes the dialog after every city pick, whether or not a listener is
                        // set.
                        dismiss();
                    }
                });
                // Replaces the province list in place; no step in this class puts the province
                // adapter back.
                recyclerView.setAdapter(cityAdapter);
            }
        });
        recyclerView.setAdapter(adapter);
    }

}
