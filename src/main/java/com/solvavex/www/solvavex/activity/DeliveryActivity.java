/*
 * Shows delivery details for one order by hosting a DeliveryFragment built from an order id.
 * intent() stores the id under the key "order_id", onCreate reads it back before the base onCreate
 * runs, and getFragment passes it to DeliveryFragment.newInstance. Without the extra the id is
 * null. The setter changes the id only for fragments created after it is called.
 */
package com.solvavex.www.solvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solvavex.www.activity.FragmentContainerActivity;
import com.solvavex.www.solvavex.fragment.DeliveryFragment;

public class DeliveryActivity extends FragmentContainerActivity {
    String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public static Intent intent(Context context, String orderId) {
        Intent intent = new Intent(context, DeliveryActivity.class);
        intent.putExtra("order_id", orderId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // the order id must be known before the base class creates the fragment
        orderId = getIntent().getStringExtra("order_id");
        super.onCreate(savedInstanceState);

    }

    @Override
    public Fragment getFragment() {
        return DeliveryFragment.newInstance(getOrderId());
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void updateUI() {

    }

    @Override
    protected void onViewClick(View v) {

    }
}
