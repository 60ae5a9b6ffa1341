/*
 * Drives the basket screen of ProductHomePageActivity from property-change events. A
 * ViewChangeEvent whose new value is 3 rewrites the shared header for the basket and fills the
 * event's view with a BucketListAdapter list. If that event came from 8, it also opens an order
 * dialog filled from the application's stored address, and its confirm button starts an OrderTask.
 * The public viewChange(int) and cancelDialog() let the holder of this listener switch to the
 * order-success view (type 14) or close that dialog. Both rely on state that the type-3 event
 * sets.
 */
package com.example.yiwu.menuchange;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yiwu.ProductHomePageActivity;
import com.example.yiwu.R;
import com.example.yiwu.YiWuApplication;
import com.example.yiwu.adapter.BucketListAdapter;
import com.example.yiwu.task.OrderTask;
import com.example.yiwu.task.SendWeiBoTask;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class MyBucketChangeListener implements PropertyChangeListener
{
	/**
	 * Casting in the constructor means any Context other than ProductHomePageActivity fails with
	 * ClassCastException at construction.
	 */
	private ProductHomePageActivity context;
	private LayoutInflater layoutInflater;
	/**
	 * Set on every type-3 event; viewChange(int) uses it without a check, so calling that before
	 * any such event throws NullPointerException.
	 */
	private ViewGroup container;
	private AlertDialog dlg;
	private YiWuApplication yiWuApplication;

	public MyBucketChangeListener(Context context)
	{
		this.context = (ProductHomePageActivity) context;
		this.layoutInflater = this.context.getLayoutInflater();
		yiWuApplication = (YiWuApplication) this.context.getApplication();
	}

	@Override
	public void propertyChange(PropertyChangeEvent event)
	{
		// Events of any other class are ignored.
		if (event instanceof ViewChangeEvent)
		{
			viewChange(event);

		}
	}

	private void viewChange(PropertyChangeEvent event)
	{
		// equals(3) compares against a boxed Integer, so a new value of another numeric type (for
		// example Long 3) does not match, and a null new value throws NullPointerException.
		if (event instanceof ViewChangeEvent
				&& event.getNewValue().equals(3))
		{
			final ViewChangeEvent changeEvent = (ViewChangeEvent) event;
			// The header is updated before the container is swapped, so the total price shown
			// reflects the basket at the moment of the event.
			updateHeader();
			container = (ViewGroup) changeEvent.getView();
			viewChange(3);
			// From 8 is the address list handing back a picked address through setType(3, 8), so
			// the order dialog opens on top of the freshly shown basket.
			if (changeEvent.getFrom() == 8)
			{
				// The dialog is kept in a field so cancelDialog() can close it from outside; a
				// second event from 8 replaces the reference without cancelling the earlier
				// one.
				dlg = new AlertDialog.Builder(context).create();
				dlg.setView(layoutInflater.inflate(R.layout.order, null));
				dlg.show();
				dlg.setCanceledOnTouchOutside(false);

				// After show() the window content is replaced by a fresh order layout, so the
				// findViewById calls below resolve inside it rather than in the view given to
				// setView.
				dlg.getWindow().setContentView(R.layout.order);

				WindowManager m = context.getWindowManager();
				Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
				WindowManager.LayoutParams p = dlg.getWindow().getAttributes(); // 获取对话框当前的参数值
				// For a 1080x1920 display this gives height 1920, width 972 and a y offset of 960.
				p.height = d.getHeight(); // 高度
				p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
				p.y = d.getHeight() / 2;
				dlg.getWindow().setAttributes(p); // 设置生效

				// Each getAddress() result is dereferenced directly, so this path throws
				// NullPointerException if the application holds no address.
				TextView orderPerson = (TextView) dlg
						.findViewById(R.id.order_person);
				orderPerson.setText(yiWuApplication.getAddress()
						.getUserName());
				TextView orderPhone = (TextView) dlg
						.findViewById(R.id.order_phone);
				orderPhone.setText(yiWuApplication.getAddress()
						.getPhoneNum());
				TextView orderStreet = (TextView) dlg
						.findViewById(R.id.order_address);
				final EditText comment = (EditText) dlg
						.findViewById(R.id.comments);
				// Read right after inflation, this logs the layout's initial text, not anything
				// the user typed.
				Log.d("canaddress",
						"can" + comment.getText().toString());
				orderStreet.setText(yiWuApplication.getAddress()
						.getStreet());
				dlg.findViewById(R.id.cancle).setOnClickListener(
						new View.OnClickListener()
						{

							@Override
							public void onClick(View v)
							{
								dlg.cancel();

							}
						});

				dlg.findViewById(R.id.confirm).setOnClickListener(
						new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// The comment text is read at click time, and each tap starts a
								// new OrderTask, so repeated taps start several tasks; passing
								// this gives the task access to viewChange and cancelDialog.
								new OrderTask(context, MyBucketChangeListener.this,
										comment.getText().toString()).execute();
							}
						});

			}

		}
	}

	public void viewChange(int type)
	{
		// Clearing happens before the switch, so any type other than 3 or 14 leaves the container
		// empty.
		container.removeAllViews();
		View view = null;
		switch (type)
		{
		case 3:
			view = getContentView();
			break;
		case 14:
			view = getOrderMessage();
			break;
		}
		if (view != null)
			container.addView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void cancelDialog()
	{
		// Nulling the field after cancelling makes a second call a no-op.
		if (this.dlg != null && this.dlg.isShowing())
		{
			this.dlg.cancel();
			this.dlg = null;
		}
	}

	private View getContentView()
	{
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = layoutInflater.inflate(R.layout.content, null);

		ListView typeList = (ListView) contentView.findViewById(R.id.type);
		// The category list is hidden so the layout shows only the basket list.
		typeList.setVisibility(View.GONE);
		ListView content = (ListView) contentView.findViewById(R.id.content);

		content.setDivider(context.getResources().getDrawable(
				R.drawable.line));
		content.setAdapter(new BucketListAdapter(context));
		return contentView;
	}

	private View getOrderMessage()
	{
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.order_success, null);
		// The title is looked up in the activity's header, not in the inflated view, so it reuses
		// the basket price text field.
		TextView title = (TextView) context
				.findViewById(R.id.bucket_total_price);
		TextView storePhone = (TextView) contentView
				.findViewById(R.id.call_content);
		TextView qq = (TextView) contentView.findViewById(R.id.qq);
		qq.setText(String.format(context.getString(R.string.qqserver), 
				yiWuApplication.getConfig().getService_qq()));
		storePhone.setText(String.format(context.getString(R.string.store_phone_f),
				yiWuApplication.getConfig()
						.getService_phone()));
		final EditText weibo = (EditText) contentView.findViewById(R.id.comments);
		// The share box is prefilled from the application config and may be edited before sharing.
		weibo.setText(yiWuApplication.getConfig().getWeibo_share().getBooking_content());
		contentView.findViewById(R.id.share).setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// With no current user the activity is switched with setType(10, 77)
						// instead of posting.
						if (yiWuApplication.getCurrentUser() != null)
						{
							new SendWeiBoTask(context, weibo.getText().toString(), 77)
									.execute();
						}
						else
						{
							context.setType(10, 77);
						}
						
					}

				});

		title.setText("订单提交成功");
		// Hiding the header button keeps the make-order action out of reach on the success view.
		context.findViewById(R.id.nex_arr).setVisibility(View.INVISIBLE);

		contentView.findViewById(R.id.phone).setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Gravity and animation are set before show(), and the call layout after
						// it, like the order dialog above.
						final AlertDialog.Builder dlg = new AlertDialog.Builder(context);
						final AlertDialog dialog = dlg.create();
						Window window = dialog.getWindow();
						window.setGravity(Gravity.BOTTOM);
						window.setWindowAnimations(R.style.calldialog);
						dialog.show();

						dialog.getWindow().setContentView(R.layout.call);

						WindowManager m = context.getWindowManager();
						Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
						WindowManager.LayoutParams p = dialog.getWindow()
								.getAttributes(); // 获取对话框当前的参数值

						// Only the width changes here; on a 1080-pixel-wide display it becomes
						// 972.
						p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
						dialog.getWindow().setAttributes(p); // 设置生效

						dialog.findViewById(R.id.cal).setOnClickListener(
								new View.OnClickListener()
								{

									@Override
									public void onClick(View v)
									{
										dialog.cancel();

									}
								});

						Button call = (Button) dialog.findViewById(R.id.tel);
						call.setText(yiWuApplication.getConfig()
								.getService_phone());
						call.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								Intent intent = new Intent();

								// ACTION_CALL places the call directly rather than opening the
								// dialer, which on Android requires the CALL_PHONE permission.
								intent.setAction(Intent.ACTION_CALL);
								Log.d("zhongjie",
										"tel"
												+ ":"
												+ yiWuApplication
														.getConfig()
														.getService_phone());
								// The phone number is read again from the config on each tap, so
								// it follows any change since the button text was set.
								intent.setData(Uri.parse("tel"
										+ ":"
										+ yiWuApplication.getConfig()
												.getService_phone()));
								context.startActivity(intent);

							}
						});
					}

				});
		return contentView;
	}

	/**
	 * Reconfigures the activity's shared header for the basket: hides the other header parts and
	 * sub-headers, shows the basket sub-header with the total, and binds the next button to
	 * makeOrder.
	 */
	private void updateHeader()
	{
		context.findViewById(R.id.outcode).setVisibility(View.GONE);
		TextView title = (TextView) context.findViewById(R.id.title);
		title.setText(context.getResources().getString(R.string.bucket));
		context.findViewById(R.id.empty).setVisibility(View.GONE);
		Button headerNextArr = (Button) context.findViewById(R.id.nex_arr);
		headerNextArr.setOnClickListener(makeOrder);
		headerNextArr.setVisibility(View.VISIBLE);
		View thirdHeader = context.findViewById(R.id.thrid_header);
		thirdHeader.setVisibility(View.GONE);

		headerNextArr.setText(context.getString(R.string.make_order));

		View foodSubHeader = context.findViewById(R.id.food_sub_header);
		View houseSubHeader = context.findViewById(R.id.house_sub_header);
		View bucketSubHeader = context.findViewById(R.id.bucket_sub_header);
		context.findViewById(R.id.sub_header_bar)
				.setVisibility(View.VISIBLE);
		foodSubHeader.setVisibility(View.GONE);
		houseSubHeader.setVisibility(View.GONE);
		bucketSubHeader.setVisibility(View.VISIBLE);

		TextView sub = (TextView) context
				.findViewById(R.id.bucket_total_price);
		// calTotalPrice() is recomputed here, so the label is only as fresh as the last call to
		// this method.
		sub.setText(String.format(context.getString(R.string.bucket_price),
				yiWuApplication.calTotalPrice()));
	}

	private View.OnClickListener makeOrder = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// An empty basket (total 0) only gets a prompt; both of its buttons just dismiss it.
			if (yiWuApplication.calTotalPrice() == 0)
			{
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						context);
				builder.setMessage("请先选择商品")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener()
								{
									public void onClick(
											final DialogInterface dialogInterface,
											final int which)
									{

										dialogInterface.cancel();
									}
								}).setNegativeButton("取消", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialogInterface, int which)
							{
								dialogInterface.cancel();

							}
						});

				final AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
			else
			{
				// The activity moves to view 8 with this view as its origin.
				context.setType(8, 3);
			}
		}
	};

}
