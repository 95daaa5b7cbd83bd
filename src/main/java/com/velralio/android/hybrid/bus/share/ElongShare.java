/*
 * Shows a full-screen popup list of share targets and sends the content to the one the user taps.
 * On the instance path, entered through share, the code queries the apps that accept a plain-text
 * ACTION_SEND. It puts two WeiXin rows first when WeiXin is installed, appends one SMS row built
 * from a matching app, and shows the list with the instance itself as the click listener. The
 * static shareToWeixin path builds only the two WeiXin rows and handles the tap in its own
 * listener. Rows are maps keyed by "bus_icon", "name" and, for SMS only, "componentName", and a
 * row's list position is the index every listener receives.
 */
package com.velralio.android.hybrid.bus.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.velralio.android.hybird.utils.ToastUtils;
import com.velralio.android.hybrid.bus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 分享
 */

public class ElongShare implements DialogInterface.OnClickListener {

    public static String TAG = "ElongShareUtils";
    @SuppressWarnings("rawtypes")
    List<HashMap<String, Object>> listMap = new ArrayList<HashMap<String, Object>>();
    /**
     * content, titile and mActivity are set by getShareList and read later by onClick and
     * createShareSmsAndMail, so getShareList must run before any tap is handled.
     */
    private String content;
    private Activity mActivity;
    private String titile;
    /**
     * Read only when a WeiXin row is tapped; the SMS path starts its intent from mActivity
     * instead.
     */
    private Context context;

    public ElongShare(Context context) {
        this.context = context;
    }

    /**
     * Fills listMap from the installed share targets and opens the popup; the arguments are kept
     * in fields because the tap is handled later, in onClick.
     */
    private void getShareList(String titile, String content, Activity activity) {
        this.content = content;
        this.titile = titile;
        this.mActivity = activity;

        // Activities that accept a plain-text ACTION_SEND; an empty result leads to the else
        // branch below.
        final List<ResolveInfo> appList = getShareTargets(activity);

        if (appList.size() > 0) {
            // 调起系统方法进行分享

            if (WeiXinShareUtil.isInstallWeiXinApp(activity)) {
                // The WeiXin rows go in at positions 0 and 1, ahead of any SMS row, and appear
                // only when at least one plain-text target exists.
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("bus_icon", R.drawable.bus_elongshare_icon_weixin);
                map.put("name", "微信好友");
                listMap.add(0, map);

                HashMap<String, Object> map1 = new HashMap<String, Object>();
                map1.put("bus_icon", R.drawable.bus_elongshare_icon_weixinfriendzone);
                map1.put("name", "微信朋友圈");
                listMap.add(1, map1);
            }


            // Each target is matched by its visible label; only labels containing the listed
            // Chinese words, or "messaging" or "messenger" in any case, produce a row.
            for (int i = 0; i < appList.size(); i++) {
                ResolveInfo tmp_ri = appList.get(i);


                ApplicationInfo apinfo = tmp_ri.activityInfo.applicationInfo;
                // The label belongs to the owning application, not the activity, so every share
                // activity of one app gets the same label.
                String tmp_appName = apinfo.loadLabel(activity.getPackageManager()).toString();

                // 短信分享
                if (tmp_appName.contains("信息") || tmp_appName.contains("短信") || tmp_appName.toLowerCase(Locale.getDefault()).contains("messaging")
                        || tmp_appName.toLowerCase(Locale.getDefault()).contains("messenger")) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("bus_icon", R.drawable.bus_elongshare_icon_sms);
                    map.put("name", "短信");
                    // The explicit component lets createShareSmsAndMail send straight to this app
                    // without a chooser.
                    map.put("componentName", new ComponentName(tmp_ri.activityInfo.packageName, tmp_ri.activityInfo.name));

                    // 此处新增需要确定此集合里没有此内容
                    for (int j = 0; j < listMap.size(); j++) {
                        // At most one SMS row is kept: an earlier one is removed before this one
                        // is appended, so with matching labels "Messaging" then "Messenger" the
                        // row ends up pointing at the second app.
                        HashMap<String, Object> m = listMap.get(j);
                        String name = (String) m.get("name");
                        if ("短信".equals(name)) {
                            listMap.remove(m);
                            break;
                        }
                    }

                    listMap.add(map);
                }

            }

        } else {
            // With no plain-text target there are no rows to show, so a toast appears instead of
            // the popup.
            if (listMap == null || listMap.isEmpty()) {
                ToastUtils.showToast(activity, "暂无分享应用");
                return;
            }

        }

        // If targets exist but neither WeiXin nor a messaging app matched, listMap stays empty and
        // nothing is shown.
        if (listMap.size() > 0) {
            // Row 0 is checked at first, and this instance receives the tap.
            popupValueSingleCheckListAutoSelect(activity, VALUE_SELECTOR_SHARE, "分享", new SimpleAdapter(activity, listMap, R.layout.bus_elongshare_share_list_item,
                            new String[]{"bus_icon", "name"}, new int[]{R.id.share_list_item_icon,
                            R.id.share_list_item_textview}), 0
                    , this);
        }

    }

    /**
     * 微信分享
     *
     * @param act
     */
    public static void shareToWeixin(Activity act, final String content, final Bitmap bitmap, final int shareType) {
        // Without WeiXin installed, only a toast appears and no popup is built.
        if (!WeiXinShareUtil.isInstallWeiXinApp(act)) {
            ToastUtils.showToast(act, "未安装微信，不能进行分享!");
        } else {

            // A local list, separate from any instance's listMap, holding just the two WeiXin
            // rows, so the tapped position is 0 or 1.
            List<HashMap<String, Object>> listMap = new ArrayList<HashMap<String, Object>>();

            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("bus_icon", R.drawable.bus_elongshare_icon_weixin);
            map.put("name", "微信好友");
            listMap.add(0, map);
            HashMap<String, Object> map1 = new HashMap<String, Object>();
            map1.put("bus_icon", R.drawable.bus_elongshare_icon_weixinfriendzone);
            map1.put("name", "微信朋友圈");
            listMap.add(1, map1);
            popupValueSingleCheckListAutoSelect(act, VALUE_SELECTOR_SHARE, "分享", new SimpleAdapter(act, listMap, R.layout.bus_elongshare_share_list_item,
                            new String[]{"bus_icon", "name"}, new int[]{R.id.share_list_item_icon,
                            R.id.share_list_item_textview}), 0
                    , new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // shareType 0 passes the text and the tapped position to
                            // shareTextToWeiXin. shareType 1 picks the friend or the friend-circle
                            // method by position and also passes the bitmap. Any other shareType
                            // makes the tap do nothing.
                            if (shareType == 0) {// 微信社交分享
                                WeiXinShareUtil.shareTextToWeiXin(act, content, which);
                            } else if (shareType == 1) {// 微信红包分享
                                if (which == 0) {
                                    WeiXinShareUtil.shareHongbaoToWeixinFriend(act, bitmap, content);
                                } else if (which == 1) {
                                    WeiXinShareUtil.shareHongbaoToWeiXinFriendCircle(act, bitmap, content);
                                }
                            }
                        }
                    });


        }


    }

    /**
     * 微信分享（文字分享）
     */
    public static void shareTextToWeixin(Activity act, final String content) {

        shareToWeixin(act, content, null, 0);


    }

    /**
     * 微信多内容分享（红包+文字分享）
     *
     * @param content
     * @param bitmap
     */
    public static void shareMultiContentToWeixin(Activity act, final JSONObject content, final Bitmap bitmap) {

        // The JSON object is turned into its string form for shareType 1; a null content throws
        // NullPointerException here.
        shareToWeixin(act, content.toString(), bitmap, 1);


    }


    /**
     * Builds a full-screen, focusable PopupWindow over the activity's decor view and fills its
     * list from the adapter in single-choice mode. The popup closes on a row tap, on the close
     * icon or on a tap on the root view, and only the row tap reaches the listener.
     */
    @SuppressLint("InflateParams")
    private static void popupValueSingleCheckListAutoSelect(Activity context, int id, CharSequence title, BaseAdapter adapter, int selected, final DialogInterface.OnClickListener listener) {
        View v = LayoutInflater.from(context).inflate(R.layout.bus_elongshare_popup_multicheck_list_auto_select, null);

        final PopupWindow window = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setAnimationStyle(R.style.elongshare_popoutwindow_animation);
        // Color 0 is fully transparent, so only the inflated layout is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));

        if (title != null)
            ((TextView) v.findViewById(R.id.bottom_popup_title)).setText(title);
        final ListView list = (ListView) v.findViewById(R.id.popup_multicheck_list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(adapter);
        // Callers here always pass 0, and a negative value also falls back to checking row 0.
        if (selected > -1) {
            list.setItemChecked(selected, true);
            list.setSelection(selected);
        } else {
            list.setItemChecked(0, true);
            list.setSelection(0);
        }
        window.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long itemId) {
                // The popup closes first, then the listener gets a null dialog and the checked
                // position. In single-choice mode a tap checks its row before this callback runs,
                // so that position is the tapped row.
                window.dismiss();
                if (listener != null)
                    listener.onClick(null, list.getCheckedItemPosition());

            }
        });

        // Closing through this icon shares nothing, because the listener is never called.
        ImageView close = (ImageView) v.findViewById(R.id.bottom_popup_auto_select_close);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // 点击屏幕消除popupWindow
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    /**
     * Sends the title and text as plain text to the component stored in row index. Only SMS rows
     * carry a componentName, which is why onClick sends WeiXin rows elsewhere.
     */
    private void createShareSmsAndMail(String title, String content, Activity activity, int index) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            shareIntent.putExtra(Intent.EXTRA_TEXT, content);
            shareIntent.setComponent((ComponentName) listMap.get(index).get("componentName"));
            shareIntent.setType("text/plain");
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(shareIntent);

        } catch (Exception e) {
            // A failed start, for example when the chosen app is no longer installed, is only
            // printed and the user sees nothing.
            e.printStackTrace();
        }
    }

    /**
     * Asks PackageManager for every activity that handles a plain-text ACTION_SEND in the default
     * category; flags 0 leave the result unfiltered.
     */
    private List<ResolveInfo> getShareTargets(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("text/plain");
        final PackageManager packageManager = activity.getPackageManager();
        return packageManager.queryIntentActivities(intent, 0);
    }

    /**
     * The index is the row's position in listMap. WeiXin rows, found by name and always at 0 and
     * 1, go to shareTextToWeiXin with that position; every other row goes to
     * createShareSmsAndMail.
     */
    @Override
    public void onClick(DialogInterface dialog, int index) {

        String shareItemName = (String) listMap.get(index).get("name");
        if ("微信好友".equals(shareItemName) || "微信朋友圈".equals(shareItemName)) {
            WeiXinShareUtil.shareTextToWeiXin(context, content, index);
        } else {
            createShareSmsAndMail(titile, content, mActivity, index);
        }
    }

    /**
     * 平台分享接口
     *
     * @param activity
     * @param conent
     */
    public static void share(Activity activity, String conent) {
        // A new instance for each call keeps rows from earlier shares out of listMap; the title is
        // fixed.
        ElongShare share = new ElongShare(activity);
        share.getShareList("分享标题", conent, activity);
    }

    /**
     * 平台分享接口(带图片分享，已弃用)
     *
     * @param activity
     * @param bitmap
     * @param content
     */
    @Deprecated
    public static void share(Activity activity, Bitmap bitmap, String content) {
        // Runs the same text flow as share(Activity, String), with the same fixed title.
        ElongShare share = new ElongShare(activity);
        share.getShareList("分享标题", content, activity);
    }

    /**
     * 分享选择类型
     */
    public static final int VALUE_SELECTOR_SHARE = 1;

}
