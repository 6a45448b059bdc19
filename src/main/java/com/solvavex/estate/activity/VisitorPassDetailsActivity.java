/*
 * Shows one visitor pass record handed over in a Bundle from the list screen, and loads its QR
 * code image from the server into the ImageView. A long press on the QR code reads a PNG from a
 * fixed path on external storage and sends it as an image to a WeChat chat, using the API object
 * registered in onCreate. A Handler-backed share listener turns share results into short toasts on
 * the main thread. Two static helpers convert a Bitmap to PNG bytes and fetch a Bitmap over HTTP.
 */
package com.solvavex.estate.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;

import com.prinetix.lib.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvavex.estate.util.AppManager;
import com.solvavex.www.R;
import com.solvavex.www.share.ShareUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class VisitorPassDetailsActivity extends EstateBaseActivity {
    private TextView tvLeft;
    private TextView tvMiddle;
    private TextView tvRight;
    private TextView tvType;
    private TextView tvName;
    private TextView tvGender;
    private TextView tvCount;
    private TextView tvPhone;
    private LinearLayout llVehicle;
    private TextView tvLicensePlateNum;
    private TextView tvCarryingMaterials;
    private TextView tvVisitType;
    private ImageView ivQRcode;
    /**
     * Created in onCreate after initData. The long-press handler can only run after onCreate has
     * returned, so the field is set by then.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_pass_details);
        initViews();
        initEvents();
        initData();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void initViews() {
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvMiddle = (TextView) findViewById(R.id.tvMiddle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvType = (TextView) findViewById(R.id.tvType);
        tvName = (TextView) findViewById(R.id.tvName);
        tvGender = (TextView) findViewById(R.id.tvGender);
        tvCount = (TextView) findViewById(R.id.tvCount);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        llVehicle = (LinearLayout) findViewById(R.id.llVehicle);
        tvLicensePlateNum = (TextView) findViewById(R.id.tvLicensePlateNum);
        tvCarryingMaterials = (TextView) findViewById(R.id.tvCarryingMaterials);
        tvVisitType = (TextView) findViewById(R.id.tvVisitType);
        ivQRcode = (ImageView) findViewById(R.id.ivQRcode);
    }

    private void initEvents() {
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setOnClickListener(this);
        tvMiddle.setText("访客记录详情");

        ivQRcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                FileInputStream fis = null;
                try {
                    // The shared image is read from this local file, not taken from the ImageView,
                    // so what is sent can differ from what is displayed.
                    fis = new FileInputStream(Environment.getExternalStorageDirectory().getPath() + "/Estate/qrcode.png");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // 文件不存在时 fis 为 null，解码结果也为 null
                Bitmap bmp = BitmapFactory.decodeStream(fis);
                if (bmp != null) {
                    WXImageObject imgObj = new WXImageObject(bmp);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = ShareUtil.buildTransaction("img");
                    req.message = msg;
                    // WXSceneSession sends the image to a chat rather than to the moments feed.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
                } else {
                    ToastUtils.showLongToast(VisitorPassDetailsActivity.this, "二维码已被清空，请重新申请");
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

    }


    /**
     * Compresses to PNG, where the quality value of 100 is ignored because PNG is lossless. With
     * needRecycle set, the bitmap is recycled, so the caller must not use it afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Blocks on the network, so it must run off the main thread. It returns null when the response
     * code is not 200 or when the stream does not decode to an image. Connection errors are thrown
     * as IOException. Only the connect timeout is set, to 5 seconds.
     */
    public static Bitmap getBitmap(String url) throws IOException {
        Bitmap bitmap = null;

        URL requestUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) requestUrl.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            InputStream inputStream = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
        }

        return bitmap;
    }

    /**
     * Created without a Looper while the activity is being constructed, so messages are handled on
     * the main thread. msg.obj is cast to String, and each message the share listener sends
     * carries one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            String text = (String) msg.obj;
            Toast.makeText(VisitorPassDetailsActivity.this, text, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Each callback posts its text through the handler instead of showing a toast directly. The
     * toast therefore appears on the handler's thread, whichever thread the share SDK calls back
     * on.
     */
    private PlatActionListener mPlatActionListener = new PlatActionListener() {

        @Override
        public void onError(Platform platform, int action, int errorCode,
                            Throwable error) {
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = "分享失败:" + (error != null ? error.getMessage() : "");
                handler.sendMessage(message);
            }
        }

        @Override
        public void onComplete(Platform platform, int action,
                               HashMap<String, Object> data) {
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = "分享成功";
                handler.sendMessage(message);
            }

        }

        @Override
        public void onCancel(Platform platform, int action) {
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = "分享取消";
                handler.sendMessage(message);
            }
        }
    };

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("VisitorApplyRecordData");
        // visitorType and gender must be present in the Bundle, since equals is called on them. A
        // value of "1" reads as pedestrian or male, and any other value as vehicle or female.
        tvType.setText(bundle.getString("visitorType").equals("1") ? "行人" : "车辆");
        tvName.setText(bundle.getString("name"));
        tvGender.setText(bundle.getString("gender").equals("1") ? "男" : "女");
        tvCount.setText(bundle.getString("count"));
        tvPhone.setText(bundle.getString("phone"));

        // Only type "2" fills in the plate and materials. Any other type hides the whole vehicle
        // section.
        if (bundle.getString("visitorType").equals("2")) {
            tvLicensePlateNum.setText(bundle.getString("licensePlateNum"));
            tvCarryingMaterials.setText(bundle.getString("carryingMaterials"));
        } else {
            llVehicle.setVisibility(View.GONE);
        }
        tvVisitType.setText(bundle.getString("visitType"));

        // codeFilepath is appended to the server base, and ImageLoader fetches and sets the image
        // asynchronously.
        ImageLoader.getInstance().displayImage("http://estate-server.example/" + bundle.getString("codeFilepath"), ivQRcode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.tvRight:
                break;
            default:
                break;
        }
    }
}
