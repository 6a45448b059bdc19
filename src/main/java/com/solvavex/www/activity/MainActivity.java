/*
 * Hosts four tab screens under a radio-button menu, keeping each tab's fragment alive and
 * switching by hiding all of them and showing one in a single transaction. The selected index is
 * the shared state: menu clicks, EventBus events, new intents and activity results all lead to
 * setSelectedFragment, which picks the matching show method. Fragments are added with fixed tags
 * and, after recreation, found again by those tags along with the saved index. At creation it also
 * requests storage, camera and phone permissions and sets the cart badge from checked goods stored
 * in Realm.
 */
package com.solvavex.www.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.prinetix.lib.activity.BaseActivity;
import com.example.captain_miao.grantap.CheckPermission;
import com.example.captain_miao.grantap.annotation.PermissionDenied;
import com.example.captain_miao.grantap.annotation.PermissionGranted;
import com.example.captain_miao.grantap.listeners.PermissionListener;
import com.solvavex.www.R;
import com.solvavex.www.solvavex.activity.MyOrderActivity;
import com.solvavex.www.solvavex.bean.Goods;
import com.solvavex.www.solvavex.bean.event.IndexEvent;
import com.solvavex.www.solvavex.bean.event.OrderPageEvent;
import com.solvavex.www.solvavex.bean.event.ShopcartEvent;
import com.solvavex.www.solvavex.fragment.CarFragment;
import com.solvavex.www.solvavex.fragment.ChaoZhiFragment;
import com.solvavex.www.solvavex.fragment.MineFragment;
import com.solvavex.www.solvavex.fragment.TuanGouFragment;
import com.solvavex.www.solvavex.widget.PopupRadioButton;
import com.solvavex.www.utils.CameraUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmResults;

public class MainActivity extends BaseActivity {


    /**
     * Bundle key for currentIndex; onSaveInstanceState writes it and onCreate reads it back.
     */
    public static final String KEY_SAVE_INDEX = "selectedIndex";
    /**
     * Tags given to each tab fragment when it is first added; onCreate looks fragments up by these
     * same strings after recreation, so renaming one leaves a restored fragment unfound.
     */
    public static final String TAG_TUANGOU = "TUANGOU";
    public static final String TAG_CHAOZHI = "CHAOZHI";
    public static final String TAG_CAR = "CAR";
    public static final String TAG_MINE = "MINE";
    /**
     * These values serve only as distinct switch keys and as saved state, so they need not be
     * consecutive.
     */
    public static final int INDEX_CHAOZHI = 1;
    public static final int INDEX_TUANGOU = 2;
    public static final int INDEX_MINE = 5;
    public static final int INDEX_CAR = 4;

    FragmentManager fragmentManager;

    RadioGroup mainMenu;
    PopupRadioButton shopcartButton;
    /**
     * Selected tab as one of the INDEX_ values; a fresh launch starts on the TUANGOU tab.
     */
    private int currentIndex = INDEX_TUANGOU;

    TuanGouFragment tuangouFragment;
    ChaoZhiFragment chaozhiFragment;
    CarFragment shoppingCarFragment;
    MineFragment mineFragment;
    Realm realm;
    int goodsCount;
    /**
     * Each array holds one permission, and requestPermissions passes only element zero of each.
     */
    String[] sdcardPermission = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    String[] readPhonePermission = {"android.permission.READ_PHONE_STATE"};
    String[] cameraPermission = {"android.permission.CAMERA"};

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers receive
        // events for the activity's whole lifetime.
        EventBus.getDefault().register(this);

        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the tab fragments, so they
        // are reused by tag; without this the show methods would add a second copy over each
        // restored one.
        if (saveInstanceState != null) {
            // A bundle without the key falls back to CHAOZHI, not to the TUANGOU field default.
            currentIndex = saveInstanceState.getInt(KEY_SAVE_INDEX, INDEX_CHAOZHI);
            tuangouFragment = (TuanGouFragment) fragmentManager.findFragmentByTag(TAG_TUANGOU);
            chaozhiFragment = (ChaoZhiFragment) fragmentManager.findFragmentByTag(TAG_CHAOZHI);
            shoppingCarFragment = (CarFragment) fragmentManager.findFragmentByTag(TAG_CAR);
            mineFragment = (MineFragment) fragmentManager.findFragmentByTag(TAG_MINE);
        }

        // Shows the chosen tab directly; this call does not check the matching radio button.
        setSelectedFragment(currentIndex);
        requestPermissions();

        realm = Realm.getDefaultInstance();
        // Counts stored goods whose check flag is set; for example three stored goods with two
        // checked give a badge of 2.
        RealmResults<Goods> results = realm.where(Goods.class).findAll();
        for (Goods goods : results) {
            if (goods.isCheck()) {
                goodsCount++;
            }
        }

        // Any later ShopcartEvent overwrites this starting value.
        shopcartButton.setDigit(goodsCount);

    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_main);
    }


    @Override
    protected void findViews() {
        mainMenu = (RadioGroup) findViewById(R.id.main_menu);
        shopcartButton = (PopupRadioButton) findViewById(R.id.gouwuche);
    }


    @Override
    protected void setListener() {
        mainMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to a tab index; an unknown id leaves currentIndex
                // unchanged, so the current tab is shown again.
                switch (checkedId) {
                    case R.id.chaozhi:
                        currentIndex = INDEX_CHAOZHI;
                        break;
                    case R.id.tuangou:
                        currentIndex = INDEX_TUANGOU;
                        break;
                    case R.id.wode:
                        currentIndex = INDEX_MINE;
                        break;
                    case R.id.gouwuche:
                        currentIndex = INDEX_CAR;
                        break;
                    default:
                        break;
                }
                setSelectedFragment(currentIndex);
            }
        });
    }


    @Override
    protected void updateUI() {

    }


    @Override
    protected void onViewClick(View v) {

    }

    public RadioButton getCartView() {
        return (RadioButton) mainMenu.getChildAt(2);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_SAVE_INDEX, currentIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // RadioGroup.check fires no listener when the button is already checked, so the tab is
        // also shown directly below; when it does fire, the hide-and-show simply runs twice.
        mainMenu.check(R.id.tuangou);
        setSelectedFragment(INDEX_TUANGOU);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls each onEventMainThread overload on the main thread for its event type, so
     * views can be updated directly.
     */
    public void onEventMainThread(ShopcartEvent event) {
        int count = event.getCount();
        // Replaces the badge with the event's count rather than adding to it.
        shopcartButton.setDigit(count);
    }

    public void onEventMainThread(OrderPageEvent event) {
        Intent intent = new Intent(this, MyOrderActivity.class);
        startActivity(intent);
    }

    public void onEventMainThread(IndexEvent event) {
        // Switches to CHAOZHI only through the menu listener, so nothing changes if that button is
        // already checked.
        mainMenu.check(R.id.chaozhi);
    }

    /**
     * Any value other than the four INDEX_ constants shows no tab.
     */
    private void setSelectedFragment(int index) {
        switch (index) {
            case INDEX_CHAOZHI:
                showChaoZhiFragment();
                break;

            case INDEX_TUANGOU:
                showTuanGouFragment();
                break;

            case INDEX_CAR:
                showCarFragment();
                break;

            case INDEX_MINE:
                showMineFragment();
                break;
        }
    }

    /**
     * Hides rather than removes, so each tab keeps its fragment and view state while another is
     * shown.
     */
    private void hideAllFragmengts(FragmentTransaction transaction) {
        if (tuangouFragment != null) {
            transaction.hide(tuangouFragment);
        }
        if (chaozhiFragment != null) {
            transaction.hide(chaozhiFragment);
        }
        if (shoppingCarFragment != null) {
            transaction.hide(shoppingCarFragment);
        }

        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }

    }

    private void showTuanGouFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragmengts(transaction);
        // First use creates the fragment and adds it with its tag so onCreate can find it again;
        // later uses only show it.
        if (tuangouFragment == null) {
            tuangouFragment = new TuanGouFragment();
            transaction.add(R.id.content, tuangouFragment, TAG_TUANGOU);
        } else
            transaction.show(tuangouFragment);

        // Allows committing after state was saved, as when a switch is triggered while the
        // activity is stopped; a plain commit would throw there, while this risks losing the
        // switch if the activity is then recreated.
        transaction.commitAllowingStateLoss();

    }

    private void showChaoZhiFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragmengts(transaction);
        if (chaozhiFragment == null) {
            chaozhiFragment = new ChaoZhiFragment();
            transaction.add(R.id.content, chaozhiFragment, TAG_CHAOZHI);
        } else
            transaction.show(chaozhiFragment);

        transaction.commitAllowingStateLoss();
    }

    private void showCarFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragmengts(transaction);
        if (shoppingCarFragment == null) {
            shoppingCarFragment = CarFragment.newInstance(false);
            transaction.add(R.id.content, shoppingCarFragment, TAG_CAR);
        } else
            transaction.show(shoppingCarFragment);

        transaction.commitAllowingStateLoss();
    }

    private void showMineFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragmengts(transaction);

        if (mineFragment == null) {
            mineFragment = new MineFragment();
            transaction.add(R.id.content, mineFragment, TAG_MINE);
        } else
            transaction.show(mineFragment);

        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling super, so no default back handling runs.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CameraUtils.onActivityResult(this, requestCode, resultCode, data, new CameraUtils.GetPhotoListener() {
            @Override
            public void onGetPhoto(String path) {
                if (!TextUtils.isEmpty(path)) {
                }
            }
        });

        // A result code of 4 from any request switches to the cart tab, by checking its button and
        // by showing the fragment directly.
        if (resultCode == 4) {
            mainMenu.check(R.id.gouwuche);
            setSelectedFragment(INDEX_CAR);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the agent's onPause call below, as the analytics agent expects for each
        // visible period.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @PermissionGranted
    public void permissionGranted() {
    }

    @PermissionDenied
    public void permissionDenied() {
    }

    private void requestPermissions() {
        // Requests all three permissions in one check; on denial the dialog offers a settings
        // button and the listener shows a toast, and no other code here reacts to the outcome.
        CheckPermission.from(this)
                .setPermissions(sdcardPermission[0], cameraPermission[0], readPhonePermission[0])
                .setRationaleConfirmText("申请权限")
                .setDeniedMsg("在 设置->应用->瑞卡->权限 中开启存储空间等权限，以正常使用应用功能。")
                .setGotoSettingButton(true)
                .setDeniedCloseButtonText(R.string.cancel)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void permissionGranted() {

                    }

                    @Override
                    public void permissionDenied() {
                        Toast.makeText(MainActivity.this, "拒绝授权将无法正常使用瑞卡功能。", Toast.LENGTH_SHORT).show();
                    }
                }).check();
    }


}
