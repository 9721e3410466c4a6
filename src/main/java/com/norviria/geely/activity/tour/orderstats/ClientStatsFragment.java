/*
 * Draws passenger-flow statistics on two charts: a combined line chart over dates and a pie chart
 * of stay-duration buckets. onCreateView finds both charts and styles them, so setLineData and
 * setPieData only work after it has run. setLineData splits each record into series: total and
 * first counts go on the left axis, and for any type other than 1 a per-shop average goes on the
 * right axis. It then sizes the X axis from the dates and the Y axes from maxima, using getMaxNum.
 * Both charts report selections to this fragment, which only logs them.
 */
package com.norviria.geely.activity.tour.orderstats;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.ViewGroup;

import com.app.data.bean.api.tour.StatisticsCondition_Data;
import com.app.framework.activity.BaseFragment;
import com.app.framework.utils.ArrayUtils;
import com.app.framework.utils.phone.PhoneInfo;
import com.norviria.geely.R;
import com.norviria.geely.view.MyMarkerView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：客流统计
 */
public class ClientStatsFragment extends BaseFragment implements  OnChartValueSelectedListener {

    /**
     * Set in onInitView and used directly by initCombinedChart, setLineData, setXAxis and
     * setYAxis.
     */
    private CombinedChart combinedChart;//组合图标
    private PieChart pieChart;

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        // The views must be found before the two init calls, which dereference the chart fields.
        onInitView();
        onInitIntent();
        onInitData();
        initCombinedChart(combinedChart);
        initPieChart(pieChart);
    }

    @Override
    public int inflateLayoutId() {
        return R.layout.frag_client_stats;
    }

    @Override
    public void onInitIntent() {
        super.onInitIntent();
        getArguments();
    }

    @Override
    public void onInitView() {
        super.onInitView();
        combinedChart = findViewById(R.id.combinedchart);
        pieChart = findViewById(R.id.piechart);
    }

    @Override
    public void onInitData() {
        super.onInitData();
    }

    /**
     * 初始化组合图标
     *
     * @param mChart
     */
    private void initCombinedChart(CombinedChart mChart) {
        // Most settings go to the field, while the marker is bound to the parameter; onCreateView
        // passes the same chart, so both refer to one view.
        combinedChart.setOnChartValueSelectedListener(this);
        combinedChart.getDescription().setEnabled(false);
        combinedChart.setDrawGridBackground(false);
        combinedChart.setDrawBarShadow(false);
        combinedChart.setDragEnabled(false);
        combinedChart.setScaleEnabled(false);
        combinedChart.setPinchZoom(false);
        combinedChart.setDrawGridBackground(false);
        combinedChart.setNoDataText("no data");
        combinedChart.animateXY(1000, 1200);

        // The marker view is drawn at a highlighted entry; setChartView lets it position itself
        // within this chart's bounds.
        MyMarkerView mv = new MyMarkerView(getContext(), R.layout.custom_marker_view);
        mv.setChartView(mChart);
        mChart.setMarker(mv);

        Legend l = combinedChart.getLegend();
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(12f);
    }

    private void initPieChart(PieChart mChart) {
        ViewGroup.LayoutParams params = mChart.getLayoutParams();
        // The chart is made half as tall as PhoneInfo's mIntWidth, e.g. 1080 gives a height of
        // 540.
        params.height = PhoneInfo.getInstance().mIntWidth / 2;
        mChart.setLayoutParams(params);
        // With percent values on, the PercentFormatter set in setPieData shows each slice as a
        // share of the total rather than as a raw value.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        // The 40 extra on the right leaves room for the vertical legend aligned to the right.
        mChart.setExtraOffsets(0, 0, 40, 0);

        mChart.setDragDecelerationFrictionCoef(0.5f);

        mChart.setDrawEntryLabels(false);

        mChart.setCenterText("驻留时长占比");

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        // A hole radius of 50 inside a transparent circle of 52 leaves a thin translucent ring
        // around the hole.
        mChart.setHoleRadius(50f);
        mChart.setTransparentCircleRadius(52f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        // add a selection listener
        mChart.setOnChartValueSelectedListener(this);

        mChart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        // entry label styling
        mChart.setEntryLabelColor(Color.WHITE);
        mChart.setEntryLabelTextSize(12f);
    }

    /**
     * With type 1 it draws two left-axis lines; with any other type it also adds a right-axis
     * line. A null or empty list leaves every series empty and both axis maxima near zero.
     */
    public void setLineData(List<StatisticsCondition_Data> mLineList, final int type) {
        List<Long> list1 = new ArrayList<>();
        List<Long> list2 = new ArrayList<>();
        List<Float> list3 = new ArrayList<>();
        List<List<Long>> listLeft = new ArrayList<>();
        List<List<Float>> listRight = new ArrayList<>();
        final List<String> xAxisValues = new ArrayList<>();
        long nums = 0;
        long numFirst = 0;
        double Yshop = 0;
        if (!ArrayUtils.listIsNull(mLineList)) {
            // The extremes start from the first record rather than from zero, so the minimum
            // search for numFirst has a real starting value.
            nums = mLineList.get(0).getTotalCount();
            numFirst = mLineList.get(0).getFirstCount();
            for (int i = 0; i < mLineList.size(); i++) {//赋值数据
                StatisticsCondition_Data data = mLineList.get(i);
                // The per-shop average is computed only when the dealer count is positive, which
                // avoids division by zero; otherwise shopTotalCount keeps its returned value. For
                // example, total 25 with 3 dealers gives 8.333…, rounded HALF_UP to 8.33. The
                // result is written back into the caller's record.
                if (type == 2 && data.getDealerCount() > 0) {//客流批次的直接在这里计算，省去复杂的数据转换
                    float average = (float) data.getTotalCount()/data.getDealerCount();
                    BigDecimal bd = new BigDecimal(average)
                            .setScale(2, RoundingMode.HALF_UP);
                    data.setShopTotalCount(bd.floatValue());
                }

                list1.add(data.getTotalCount());
                list2.add(data.getFirstCount());
                list3.add(data.getShopTotalCount());
                xAxisValues.add(data.getDate());
                //判断最大值
                if (nums < data.getTotalCount()) {
                    nums = data.getTotalCount();
                }
                // numFirst tracks the smallest nonzero first count, so zero days do not drag it
                // down. If the first record's count is 0, it stays 0, since no value is less than
                // 0.
                if (numFirst > data.getFirstCount() && data.getFirstCount() != 0) {
                    numFirst = data.getFirstCount();
                }
                if (Yshop < data.getShopTotalCount()) {
                    Yshop = data.getShopTotalCount();
                }
            }
        }
        listLeft.add(list1);
        listLeft.add(list2);
        listRight.add(list3);
        List<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.app_color));
        colors.add(getResources().getColor(R.color.oldyellow));
        colors.add(getResources().getColor(R.color.ff19c28a));

        List<String> lineNames = new ArrayList<>();
        LineData d = new LineData();
        // getLineData takes names and colors at indexes 0 and 1. In the else branch the right
        // series takes the last name and color.
        if (type == 1) {
            lineNames.add("客流量");
            lineNames.add("首次客");
            d = getLineData(d, listLeft, lineNames, colors);
        } else {
            lineNames.add("客流批次");
            lineNames.add("首次");
            lineNames.add("店均");
            d = getLineData(d, listLeft, lineNames, colors);
            d = getLineDataRight(d, listRight, lineNames, colors);
        }

        //设置坐标轴
        setXAxis(xAxisValues);
        // The left maximum is getMaxNum(nums + numFirst/2), using integer halving. For example,
        // 850 + 120/2 = 910, which rounds up to 1000. The right maximum is Yshop + 1 truncated, so
        // 8.33 gives 9.
        setYAxis(getMaxNum(nums+numFirst/2), (long) (Yshop+1), type);

        CombinedData data = new CombinedData();
        data.setData(d);
        // The top offset keeps the top-aligned legend from crowding the lines.
        combinedChart.setExtraTopOffset(10f);
        combinedChart.setData(data);
        combinedChart.invalidate();

    }

    /**
     * X轴
     * 坐标轴时间数据
     * 局部变量需要final修饰
     *
     * @param xAxisValues 数据集合
     */

    public void setXAxis(final List<String> xAxisValues) {
        XAxis xAxis = combinedChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 keeps labels on whole steps, so each label maps to one list index.
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelCount(xAxisValues.size(), false);
        // Entries sit at 0.5 + j, so with three dates the axis spans -0.1 to 3.1 and the points
        // fall at 0.5, 1.5 and 2.5, centred between ticks.
        xAxis.setAxisMinimum(-0.1f);
        // With ten or more dates the label count drops to 10; because it is not forced, the
        // library may space them unevenly.
        if (xAxisValues.size() >= 10) {
            xAxis.setLabelCount(10, false);
        }
        xAxis.setLabelRotationAngle(-25);
        xAxis.setAxisMaximum(xAxisValues.size() + 0.1f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // The cast truncates toward zero, so -0.1 maps to index 0. A value of 3.1 with
                // three dates maps to 3, which the guard turns into an empty label.
                int valuetoInt = (int) value;
                if(valuetoInt<0 ||valuetoInt>=xAxisValues.size()){
                    return "";
                }
                return xAxisValues.get(valuetoInt);
            }
        });
    }

    /**
     * Y轴
     * 需要根据数据数值的不同，设置变化(选择时间段)
     *
     * @param rang  左边数的范围
     * @param shop  右边数的范围
     * @param type  标记（2 时显示右边Y轴刻度）
     */
    public void setYAxis(final long rang, final long shop, final int type) {
        //左边Y轴的数值范围
        YAxis leftAxis = combinedChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(rang);
        // rang / 4 is integer division, so 1000 gives a step of 250 while any range under 4 gives
        // 0. Five labels then cover 0 to rang in quarters.
        leftAxis.setGranularity(rang / 4);
        leftAxis.setLabelCount(5);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // Labels drop fractions, so the left axis always shows whole numbers.
                return "" + (int) value;
            }
        });
        leftAxis.setSpaceTop(5f);
        leftAxis.setSpaceBottom(5f);
        leftAxis.setDrawGridLines(false);

        //右边Y轴的数值范围
        YAxis rightAxis = combinedChart.getAxisRight();
        rightAxis.setAxisMinimum(0f);
        rightAxis.setAxisMaximum(shop);
        // Same integer quartering as the left axis: a shop maximum of 9 gives a step of 2.
        rightAxis.setGranularity(shop / 4);
        rightAxis.setLabelCount(5);
        rightAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // For type 1 the right axis still keeps its range but shows blank labels, since it
                // has no series.
                if (type == 2) {
                    return "" + (int) value;
                } else {
                    return "";
                }
            }
        });
        rightAxis.setSpaceTop(5f);
        rightAxis.setSpaceBottom(5f);
        rightAxis.setDrawGridLines(false);

    }

    /**
     * 每个折线的填数方法
     *
     * @param entryGroups 集合的集合,每个子集合代表一个折线需要填入的数值
     * @param nameList    每个折线的名字集合
     * @param colorList   每个折线颜色集合
     */
    private LineData getLineData(LineData d, List<List<Long>> entryGroups, List<String> nameList, List<Integer> colorList) {
        // Each inner list becomes one smoothed, left-axis dataset named and coloured by index i.
        // nameList and colorList therefore need at least as many items as entryGroups.
        for (int i = 0; i < entryGroups.size(); i++) {
            ArrayList<Entry> values = new ArrayList<>();
            for (int j = 0; j < entryGroups.get(i).size(); j++) {
                // Entry x values match the 0.5 offsets used by setXAxis.
                values.add(new Entry(0.5f + j, entryGroups.get(i).get(j)));
            }
            LineDataSet set = new LineDataSet(values, nameList.get(i));
            set.setColor(colorList.get(i));
            set.setValueTextColor(colorList.get(i));
            set.setLineWidth(1.5f);
            set.setCircleColor(colorList.get(i));
            set.setCircleRadius(1.2f);
            set.setDrawValues(false);
            set.setValueTextSize(10f);
            set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
            d.addDataSet(set);
        }
        return d;
    }

    /**
     * 每个折线的填数方法
     *
     * @param entryGroups 集合的集合,每个子集合代表一个折线需要填入的数值
     * @param nameList    每个折线的名字集合
     * @param colorList   每个折线颜色集合
     */
    private LineData getLineDataRight(LineData d, List<List<Float>> entryGroups, List<String> nameList, List<Integer> colorList) {
        for (int i = 0; i < entryGroups.size(); i++) {
            ArrayList<Entry> values = new ArrayList<>();
            for (int j = 0; j < entryGroups.get(i).size(); j++) {
                values.add(new Entry(0.5f + j, entryGroups.get(i).get(j)));
            }
            // The reversed index gives the first right series the last name and colour, "店均" and
            // the third colour in setLineData.
            LineDataSet set = new LineDataSet(values, nameList.get(nameList.size() - i - 1));
            set.setColor(colorList.get(colorList.size() - i - 1));
            set.setValueTextColor(colorList.get(colorList.size() - i - 1));
            set.setLineWidth(1.5f);
            set.setCircleColor(colorList.get(colorList.size() - i - 1));
            set.setCircleRadius(1.2f);
            set.setDrawValues(false);
            set.setValueTextSize(10f);
            set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set.setAxisDependency(YAxis.AxisDependency.RIGHT);
            d.addDataSet(set);
        }
        return d;
    }

    /**
     * 绘制饼图
     */
    public void setPieData(ArrayList<Float> values) {
        // The five bucket labels are fixed, and values are matched to them by position.
        String[] mParties={"<10分钟","10-20分钟","20-30分钟","30-60分钟",">60分钟"};
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < mParties.length; i++) {
            // A null list, or one shorter than five, gives zero-sized slices for the missing
            // buckets, so all five labels stay in the legend.
            if (ArrayUtils.listIsNull(values) || values.size() <= i) {
                entries.add(new PieEntry(0,
                        mParties[i % mParties.length], getResources().getDrawable(R.mipmap.ic_launcher)));
            } else {
                entries.add(new PieEntry(values.get(i),
                        mParties[i % mParties.length], getResources().getDrawable(R.mipmap.ic_launcher)));
            }
        }

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(2f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        // Values are drawn outside the slices, with a two-part connector line from 80% of the
        // slice radius.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);

        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<Integer>();

        colors.add(0xff7294d4);
        colors.add(0xffe6a0c4);
        colors.add(0xfffdc765);
        colors.add(0xffb5a8b7);
        colors.add(getResources().getColor(R.color.gray_ccc));
        colors.add(0xff6462cc);

        // Colours are assigned to slices in list order.
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // Bound to pieChart, the formatter adds a percent sign because the chart uses percent
        // values.
        data.setValueFormatter(new PercentFormatter(pieChart));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.GRAY);

        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);

        pieChart.invalidate();
    }

    private SpannableString generateCenterSpannableText() {

        SpannableString s = new SpannableString("MPAndroidChart\ndeveloped by Philipp Jahoda");
        s.setSpan(new RelativeSizeSpan(1.7f), 0, 14, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 14, s.length() - 15, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 14, s.length() - 15, 0);
        s.setSpan(new RelativeSizeSpan(.8f), 14, s.length() - 15, 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 14, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 14, s.length(), 0);
        return s;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Both charts use this listener, so the logged dataset index can come from either chart.
        Log.i("Activity", "Selected: " + e.toString() + ", dataSet: " + h.getDataSetIndex());
    }

    @Override
    public void onNothingSelected() {
        Log.i("Activity", "Nothing selected.");
    }

    /**
     * 根据返回的数据动态设置左边y轴刻度最大值的规则：
     *
     * @param maxNum 返回数据的最大值
     */

    private long getMaxNum(long maxNum) {
        // Maxima under 900 are returned unchanged. Larger ones get 100 added and their last two
        // digits zeroed. For example, 950 becomes 1050 and then 1000, and 1234 becomes 1334 and
        // then 1300.
        String result = "";
        if (maxNum < 900) {
            return maxNum;
        } else {
            result = "" + (maxNum + 100);
            return Long.valueOf(result.substring(0, result.length() - 2) + "00");
        }
    }
}
