/*
 * Lets the user pick a device avatar from a three-column grid of ten numbered images and returns
 * the choice to the caller. initView sets up the title and back icon, fills the adapter with 0 to
 * 9, and registers this activity for child clicks. A tap on an icon ends the screen with RESULT_OK
 * and the tapped position.
 */
package com.dornenex.healthu.business.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.mvp.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasePresenter;

/**
 * @ClassName: DeviceMemeberListActivity
 * @Description: 选择用户头像
 */
public class DeviceMemeberListActivity extends BaseMvpActivity<Object, BasePresenter<Object>> implements BaseQuickAdapter.OnItemChildClickListener {

  public DeviceMemberListAdapter familyAdapter;

  @Override
  public int getLayoutId() {
    return R.layout.activity_device_memeber_list;
  }

  @Override
  public void initEvent() {

  }

  @Override
  public void initView() {
    RecyclerView recyclerView = findViewById(R.id.device_member_id_recyclerview);
    TextView tvTitle = findViewById(com.dornenex.gplus.R.id.tv_title);
    ImageView iv_left = findViewById(com.dornenex.gplus.R.id.iv_Left);
    iv_left.setVisibility(View.VISIBLE);
    tvTitle.setText(R.string.device_avatar);
    // Ten items in three columns give four rows, with the last row holding only item 9.
    recyclerView.setLayoutManager(new GridLayoutManager(this,3));
    familyAdapter=new DeviceMemberListAdapter(this);
    iv_left.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    recyclerView.setAdapter(familyAdapter);
    if(familyAdapter!=null)
    {
      List<Integer> list=new ArrayList<>();
      // Each item equals its position, so the position sent back below is also the avatar number
      // used to build the image name.
      for (int i=0;i<10;i++)
        list.add(i);
      familyAdapter.setNewData(list);
    }
    familyAdapter.setOnItemChildClickListener(this);
  }

  @Override
  public void initData() {

  }
  @Override
  public BasePresenter creatPresenter() {
    return null;
  }


  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    if(familyAdapter!=null)
    {
      // Negative positions are ignored, and the screen stays open.
      if(position>=0) {
          switch (view.getId()) {
            case R.id.iv_family_icon:
              Intent intent=new Intent();
              // The caller reads the choice under "deviceHeaderIndex"; leaving through the back
              // icon instead finishes without setting a result.
              intent.putExtra("deviceHeaderIndex",position);
              setResult(RESULT_OK,intent);
              finish();
              break;
            default:
              break;
          }
        }
      }
    }
  }
