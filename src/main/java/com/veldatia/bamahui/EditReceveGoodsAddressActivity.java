/*
 * Shows the add-address screen from its parent class with the title changed to 编辑收货地址 ("edit
 * shipping address").
 */
package com.veldatia.bamahui;

import android.os.Bundle;

import com.veldatia.tools.annotation.SetContentView;

@SetContentView(value = R.layout.activity_add_receive_goods_address, description = "编辑收货地址")
public class EditReceveGoodsAddressActivity extends AddReceiveGoodsAddressActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		tb_content.setTitle("编辑收货地址");
	}
	
}
