/*
 * Shows one category of messages. The serialized MessageListActivityExtra, read from the intent
 * under the key "MessageListActivityExtra", supplies both the title and the message type that the
 * list fragment filters by.
 */
package com.veldatia.bamahui;

import android.os.Bundle;

import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.extra.MessageListActivityExtra;
import com.veldatia.bamahui.fragment.MessageListFragment;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;

@SetContentView(value = R.layout.activity_message_list, description = "消息列表")
public class MessageListActivity extends UIAnnotationActivity {

	/**
	 * Filled from the intent before onCreate reads it; starting this screen without the extra
	 * leaves it null and the title line fails.
	 */
	@GetIntentExtras(getDataType = DataType.SerializableObject, keyName = "MessageListActivityExtra")
	private MessageListActivityExtra extra;

	@FindViewById(R.id.tb_content)
	private UITitleBar tb_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView();

		tb_content.setTitle(extra.getMessageName());

		// The type is fixed when the fragment is built, so each screen shows a single message
		// type.
		MessageListFragment fragment = new MessageListFragment(
				extra.getMessageType());

		initFragment(fragment);
	}
}
