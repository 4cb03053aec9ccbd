/*
 * Backs a ListView of package rows whose widgets write straight back into the PublishServiceData
 * objects in list, which the caller later reads through getList(). Each of the six service ways
 * uses index 0-5 into the parallel WAY_* arrays and maps to the numbered fields 1-6 of a row
 * through the isChecked/price/unit and setWay/setPrice/setUnit switches. The category bean from
 * setBean decides which ways are offered and which unit choices are built; until it is set, only
 * ways already checked are shown. Holder guards its listeners with the binding flag, so refilling
 * a recycled row never writes into data.
 */
package com.example.administrator.rwm.module.publish.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.data.PublishServiceData;
import com.example.administrator.rwm.data.PublishServiceInfoData;
import com.example.administrator.rwm.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 编辑服务的套餐列表: 每行一个套餐 (PublishServiceData), 可改套餐名称、勾选服务方式 (去卖家那/来买家这/
 * 另约地点/语音服务/视频服务/远程服务, 第 N 种对应字段 N)、填每种方式的价格、选单位, 以及详细地址
 * (勾了"去卖家那"时显示)。输入直接写回 getList() 里的对象。能选的方式来自分类的 services ("1,2,6"),
 * 已勾选的方式总是显示; 到店/上门/另约的单位来自 unit, 远程的来自 far_unit, 语音和视频按分钟
 */
public class PubSerEditAdapter extends BaseAdapter {
    /**
     * Index i here is way i; the name becomes the checkbox text and the stored way name when
     * checked, so its order must match the other WAY_* arrays and the numbered fields.
     */
    private static final String[] WAY_NAMES = {"去卖家那", "来买家这", "另约地点", "语音服务", "视频服务", "远程服务"};
    private static final int[] WAY_ROWS = {R.id.way_1, R.id.way_2, R.id.way_3, R.id.way_4, R.id.way_5, R.id.way_6};
    private static final int[] WAY_CBS = {R.id.way_cb_1, R.id.way_cb_2, R.id.way_cb_3, R.id.way_cb_4, R.id.way_cb_5, R.id.way_cb_6};
    private static final int[] WAY_PRICES = {R.id.way_price_1, R.id.way_price_2, R.id.way_price_3, R.id.way_price_4, R.id.way_price_5, R.id.way_price_6};
    /**
     * 单位选择 (语音、视频没有, 固定为分钟)
     */
    private static final int[] WAY_UNITS = {R.id.way_unit_1, R.id.way_unit_2, R.id.way_unit_3, 0, 0, R.id.way_unit_6};

    private final List<PublishServiceData> list;
    private final Context context;
    private final ListView listView;
    /**
     * Null until setBean; while it is null, no ways are offered and no unit buttons are built.
     */
    private PublishServiceInfoData bean;

    public PubSerEditAdapter(List<PublishServiceData> list, Context context, ListView listView) {
        // A null list is replaced with an empty one, so getCount and addData never see null; a
        // non-null list is used as is, so edits land in the caller's own objects.
        this.list = list == null ? new ArrayList<PublishServiceData>() : list;
        this.context = context;
        this.listView = listView;
    }

    /**
     * 分类的服务方式和单位
     */
    public void setBean(PublishServiceInfoData bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    public List<PublishServiceData> getList() {
        return list;
    }

    /**
     * Appends a row and relies on the overridden notifyDataSetChanged to re-measure the ListView.
     */
    public void addData(PublishServiceData data) {
        list.add(data);
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // 套餐列表放在页面滚动里, 行数或内容变了要重新量高度
        if (listView != null) {
            listView.requestLayout();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PublishServiceData getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // A new row view gets a Holder whose listeners are created once; on reuse only bind
            // runs, which points those listeners at the new row's data.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pub_ser_edit, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.bind(getItem(position));
        return convertView;
    }

    private List<String> allowedWays() {
        // Returns the way numbers as 1-based text; for example, services " 1, 2,6" gives "1", "2",
        // "6", which bind compares with i + 1, so ways 0, 1 and 5 are offered. An empty or missing
        // services string yields an empty list.
        if (bean == null || bean.getData() == null || TextUtils.isEmpty(bean.getData().getServices())) {
            return new ArrayList<>();
        }
        List<String> ways = new ArrayList<>();
        for (String s : Arrays.asList(bean.getData().getServices().split(","))) {
            ways.add(s.trim());
        }
        return ways;
    }

    /**
     * 第 way 种方式 (0 起) 可选的单位: 名称、is_cycle、id
     */
    private List<String[]> units(int way) {
        List<String[]> units = new ArrayList<>();
        if (bean == null || bean.getData() == null) {
            return units;
        }
        List<PublishServiceInfoData.DataBean.UnitBean> unit = bean.getData().getUnit();
        // Way 5 takes name and is_cycle from far_unit but the id from unit at the same position,
        // or "" when unit is missing or shorter: with 3 far units and 2 units, the third entry has
        // id "".
        if (way == 5) {
            List<PublishServiceInfoData.DataBean.FarUnitBean> far = bean.getData().getFar_unit();
            if (far != null) {
                for (int i = 0; i < far.size(); i++) {
                    String id = unit != null && i < unit.size() ? unit.get(i).getId() : "";
                    units.add(new String[]{far.get(i).getName(), far.get(i).getIs_cycle(), id});
                }
            }
        } else if (unit != null) {
            // Other ways copy each unit entry as name, is_cycle and id, the same order setUnit
            // stores them in.
            for (PublishServiceInfoData.DataBean.UnitBean u : unit) {
                units.add(new String[]{u.getName(), u.getIs_cycle(), u.getId()});
            }
        }
        return units;
    }

    private static boolean isChecked(PublishServiceData d, int way) {
        // Any way outside 0-4 falls to field 6 in these switches; the callers here only pass 0-5.
        switch (way) {
            case 0: return d.isCb1();
            case 1: return d.isCb2();
            case 2: return d.isCb3();
            case 3: return d.isCb4();
            case 4: return d.isCb5();
            default: return d.isCb6();
        }
    }

    private static String price(PublishServiceData d, int way) {
        switch (way) {
            case 0: return d.getPrice1();
            case 1: return d.getPrice2();
            case 2: return d.getPrice3();
            case 3: return d.getPrice4();
            case 4: return d.getPrice5();
            default: return d.getPrice6();
        }
    }

    private static String unit(PublishServiceData d, int way) {
        switch (way) {
            case 0: return d.getUnit1();
            case 1: return d.getUnit2();
            case 2: return d.getUnit3();
            case 3: return d.getUnit4();
            case 4: return d.getUnit5();
            default: return d.getUnit6();
        }
    }

    /**
     * 勾选或取消一种方式: 取消时方式名清空, 提交时就不带这种方式
     */
    private static void setWay(PublishServiceData d, int way, boolean checked) {
        // Only the box and the name change; the price and unit of an unchecked way are left in
        // place.
        String name = checked ? WAY_NAMES[way] : "";
        switch (way) {
            case 0: d.setCb1(checked); d.setWay_name1(name); break;
            case 1: d.setCb2(checked); d.setWay_name2(name); break;
            case 2: d.setCb3(checked); d.setWay_name3(name); break;
            case 3: d.setCb4(checked); d.setWay_name4(name); break;
            case 4: d.setCb5(checked); d.setWay_name5(name); break;
            default: d.setCb6(checked); d.setWay_name6(name); break;
        }
    }

    private static void setPrice(PublishServiceData d, int way, String price) {
        switch (way) {
            case 0: d.setPrice1(price); break;
            case 1: d.setPrice2(price); break;
            case 2: d.setPrice3(price); break;
            case 3: d.setPrice4(price); break;
            case 4: d.setPrice5(price); break;
            default: d.setPrice6(price); break;
        }
    }

    /**
     * Keeps name, is_cycle and id together, so a chosen unit always carries all three values.
     */
    private static void setUnit(PublishServiceData d, int way, String name, String isCycle, String id) {
        switch (way) {
            case 0: d.setUnit1(name); d.setIs_cycle1(isCycle); d.setId1(id); break;
            case 1: d.setUnit2(name); d.setIs_cycle2(isCycle); d.setId2(id); break;
            case 2: d.setUnit3(name); d.setIs_cycle3(isCycle); d.setId3(id); break;
            case 3: d.setUnit4(name); d.setIs_cycle4(isCycle); d.setId4(id); break;
            case 4: d.setUnit5(name); d.setIs_cycle5(isCycle); d.setId5(id); break;
            default: d.setUnit6(name); d.setIs_cycle6(isCycle); d.setId6(id); break;
        }
    }

    private class Holder {
        final EditText name;
        final EditText address;
        final View addressRow;
        /**
         * One slot per way; unitGroups[3] and [4] stay null because WAY_UNITS holds 0 there, and
         * bind checks for null before using them.
         */
        final View[] rows = new View[6];
        final CheckBox[] cbs = new CheckBox[6];
        final EditText[] prices = new EditText[6];
        final RadioGroup[] unitGroups = new RadioGroup[6];
        /**
         * The row currently bound; every listener writes to whatever this points at when it fires.
         */
        PublishServiceData item;
        /**
         * 绑定数据时不把控件的变化写回
         */
        boolean binding;

        Holder(View view) {
            name = (EditText) view.findViewById(R.id.taocan_name);
            address = (EditText) view.findViewById(R.id.taocan_address);
            addressRow = view.findViewById(R.id.taocan_address_ll);
            // The name is stored trimmed, while the address is stored exactly as typed.
            name.addTextChangedListener(new Watcher() {
                @Override
                void changed(String s) {
                    item.setName(s.trim());
                }
            });
            address.addTextChangedListener(new Watcher() {
                @Override
                void changed(String s) {
                    item.setAddress(s);
                }
            });
            for (int i = 0; i < 6; i++) {
                final int way = i;
                rows[i] = view.findViewById(WAY_ROWS[i]);
                cbs[i] = (CheckBox) view.findViewById(WAY_CBS[i]);
                cbs[i].setText(WAY_NAMES[i]);
                prices[i] = (EditText) view.findViewById(WAY_PRICES[i]);
                // Entries of 0 in WAY_UNITS skip the lookup, so voice and video get no unit group.
                if (WAY_UNITS[i] != 0) {
                    unitGroups[i] = (RadioGroup) view.findViewById(WAY_UNITS[i]);
                }
                cbs[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (binding) {
                            return;
                        }
                        setWay(item, way, isChecked);
                        // This runs on both check and uncheck, so voice and video carry the minute
                        // unit as soon as their box is touched.
                        if (way == 3 || way == 4) {
                            // 语音、视频按分钟计
                            setUnit(item, way, "分钟", "1", "1");
                        }
                        // Only way 0 has an address, so its box alone shows or hides the address
                        // row, in line with what bind sets from isCb1.
                        if (way == 0) {
                            addressRow.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                        }
                    }
                });
                prices[i].addTextChangedListener(new Watcher() {
                    @Override
                    void changed(String s) {
                        // The typed price passes through Utils.trim with "." before it is stored.
                        setPrice(item, way, Utils.trim(s, "."));
                    }
                });
            }
        }

        void bind(PublishServiceData data) {
            // Set before any widget is filled, because setText and setChecked fire the listeners;
            // without the flag, refilling would write into data, for example trimming the stored
            // name or resetting the minute unit of ways 3 and 4.
            binding = true;
            item = data;
            name.setText(data.getName() == null ? "" : data.getName());
            address.setText(data.getAddress() == null ? "" : data.getAddress());
            addressRow.setVisibility(data.isCb1() ? View.VISIBLE : View.GONE);
            List<String> allowed = allowedWays();
            for (int i = 0; i < 6; i++) {
                boolean checked = isChecked(data, i);
                // A way is shown if the row already has it checked or the category offers it; for
                // example, services "1,2" with cb6 set shows rows 0, 1 and 5.
                rows[i].setVisibility(checked || allowed.contains(String.valueOf(i + 1)) ? View.VISIBLE : View.GONE);
                cbs[i].setChecked(checked);
                String p = price(data, i);
                prices[i].setText(p == null ? "" : p);
                if (unitGroups[i] != null) {
                    bindUnits(i, unit(data, i));
                }
            }
            binding = false;
        }

        private void bindUnits(final int way, String current) {
            RadioGroup group = unitGroups[way];
            // The old listener is removed before the buttons are rebuilt and one is checked, so
            // rebuilding never records a unit choice.
            group.setOnCheckedChangeListener(null);
            group.removeAllViews();
            final List<String[]> units = units(way);
            for (int k = 0; k < units.size(); k++) {
                RadioButton button = new RadioButton(context);
                // Each button gets a freshly generated id because RadioGroup.check works by id;
                // the tag holds the button's index into units.
                button.setId(View.generateViewId());
                button.setText(units.get(k)[0]);
                button.setTag(k);
                group.addView(button);
                // The stored unit is matched by name; if nothing matches, no button is checked and
                // the stored value stays as it is.
                if (current != null && current.equals(units.get(k)[0])) {
                    group.check(button.getId());
                }
            }
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup g, int checkedId) {
                    if (binding) {
                        return;
                    }
                    View button = g.findViewById(checkedId);
                    if (button == null) {
                        return;
                    }
                    // The tag index reads from the units list built in this same call, so it
                    // always points at the matching entry.
                    String[] u = units.get((Integer) button.getTag());
                    setUnit(item, way, u[0], u[1], u[2]);
                }
            });
        }

        private abstract class Watcher implements TextWatcher {
            abstract void changed(String s);

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips writes while binding and before the first bind, when item is still null.
                if (!binding && item != null) {
                    changed(s.toString());
                }
            }
        }
    }
}
