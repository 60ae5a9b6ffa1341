/*
 * Swaps the screens of a settings area inside ProductHomePageActivity. A ViewChangeEvent carrying
 * type 4, 8, 9, 10 or 12 arrives through propertyChange, and viewChange(int) clears that event's
 * container, inflates the content view for the type and then rewrites the activity's header for
 * it. Buttons on the inflated views call viewChange(int) directly to reach further types such as
 * 7, 11, 16 and 77, and some hand control back to the activity through setType. The container and
 * the origin value from are kept from the last accepted event, and every view builder also writes
 * the activity's own from field. The current user, the address being edited and the config are
 * shared through YiWuApplication.
 */
package com.example.yiwu.menuchange;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yiwu.AuthorizeActivity;
import com.example.yiwu.ProductHomePageActivity;
import com.example.yiwu.R;
import com.example.yiwu.YiWuApplication;
import com.example.yiwu.adapter.AddressAdapter;
import com.example.yiwu.adapter.BackServiceAdapter;
import com.example.yiwu.adapter.OrderListAdapter;
import com.example.yiwu.dao.AddressDAO;
import com.example.yiwu.dao.UserDAO;
import com.example.yiwu.listener.CustomGesture;
import com.example.yiwu.model.Address;
import com.example.yiwu.model.Config;
import com.example.yiwu.task.FeedBackTask;
import com.example.yiwu.task.OutCodeTask;
import com.example.yiwu.task.SendWeiBoTask;
import com.example.yiwu.type.Constants;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;
import java.util.UUID;

public class MyConfigChangeListener implements PropertyChangeListener {

	private static String TAG=MyConfigChangeListener.class.getSimpleName();
	/**
	 * The constructor casts whatever Context it gets to this activity, so any other Context fails
	 * at construction with a ClassCastException.
	 */
	private ProductHomePageActivity context;
	private YiWuApplication yiWuApplication;
	private ViewGroup currentContainer;
	/**
	 * Starts at 4 and is updated only by accepted events, not by direct viewChange(int) calls from
	 * the buttons.
	 */
	private int currentType;
	CustomGesture customGesture;
	
	/**
	 * currentContainer stays null until the first accepted event, so viewChange(int) must not be
	 * called before one arrives.
	 */
	public MyConfigChangeListener(Context context) {
		super();
		this.context = (ProductHomePageActivity) context;
		this.yiWuApplication=(YiWuApplication) this.context.getApplication();
		currentType=4;
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		if (event instanceof ViewChangeEvent) {
			viewChange(event);
		}
	}

	private void viewChange(PropertyChangeEvent event) {
		// Event types other than these five are ignored, so types such as 7, 11, 16 and 77 can
		// only be reached from this class's own buttons; the new value must be an Integer for the
		// cast below.
		if (event.getNewValue().equals(4)||event.getNewValue().equals(8)||event.getNewValue().equals(10)||event.getNewValue().equals(12)||event.getNewValue().equals(9)) {
			ViewChangeEvent changeEvent=(ViewChangeEvent) event;
			int newType=(Integer) changeEvent.getNewValue();
			// Stores the event's origin in this class's from field, which the address list later
			// reads to decide between picking and editing an address.
			from=changeEvent.getFrom();
			currentType=newType;
			currentContainer=(ViewGroup) changeEvent.getView();
			viewChange(currentType);
		}
		
	}
	
	/**
	 * 更新view Context
	 * @param newType
	 */
	public void viewChange(int newType){
		// Every switch clears the container first, so a type without a case (for example 3) leaves
		// it empty while the header is still reset.
		currentContainer.removeAllViews();
		View contentView=null;
		switch (newType) {
		case 4:
			contentView=getBaseContentView();
			break;
		case 7:
			contentView=getHisOrderView();
			break;
		case 8:
			contentView=getAddressView();
			break;
		case 9:
			contentView=getFeedBackView();
			break;
		case 10:
			contentView=getLoginView();
			break;
		case 11:
		case 12:
			contentView=getAddAddressView();
			break;
		case 16:
			contentView=getBackService();
			break;
		case 77:
			contentView=getShareView();
			break;
		default:
			break;
		}
		// Each content view is added to fill the whole container.
		if (contentView!=null) {
			currentContainer.addView(contentView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// The header is updated after the content for every type, including unknown ones, which
		// then keep the previous title text.
		updateHeader(newType);
			
	}

	/**
	 * 显示联系方式
	 * @return
	 */
	private View getBackService() {
		LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView=inflater.inflate(R.layout.point_content, null);
		TextView phone=(TextView) contentView.findViewById(R.id.backPhone);
		TextView qq=(TextView) contentView.findViewById(R.id.backQQ);
		Config config=yiWuApplication.getConfig();
		// The two format strings take the service phone and QQ number from the application's
		// Config, so Config must already be loaded when type 16 is shown.
		phone.setText(String.format(context.getString(R.string.contact_phone1), config.getService_phone()));
		qq.setText(String.format(context.getString(R.string.contact_qq), config.getService_qq()));
		ListView lv=(ListView) contentView.findViewById(R.id.pointlist);
		lv.setDivider(context.getResources().getDrawable(R.drawable.line));
		BackServiceAdapter aa=new BackServiceAdapter(context);
		lv.setAdapter(aa);
		// Sets the activity's from to 4, the same value the other sub-pages write, while the base
		// page writes -1 and the add-address page writes 8.
		context.from=4;
		return contentView;
	}

	/**
	 * share content
	 * @return
	 */
	private View getShareView() {
		LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView=inflater.inflate(R.layout.weibo_share, null);
		final EditText shareContent=(EditText) contentView.findViewById(R.id.comments);
		// The text box is prefilled with the configured share text; whatever the user leaves in it
		// is what SendWeiBoTask receives.
		shareContent.setText(yiWuApplication.getConfig().getWeibo_share().getShare_content());
		contentView.findViewById(R.id.share).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Without a logged-in user, sharing goes to the login screen with 77 as the
				// origin instead of posting.
				if (yiWuApplication.getCurrentUser()!=null) {
					new SendWeiBoTask(context,shareContent.getText().toString(),77).execute();
				}else {
					context.setType(10, 77);
				}
			}});
		context.from=4;
		return contentView;
	}

	/**
	 * 历史订单
	 * @return
	 */
	private View getHisOrderView() {
		LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView=inflater.inflate(R.layout.content, null);
		// The shared content layout has a type element that both the order list and the address
		// list hide.
		contentView.findViewById(R.id.type).setVisibility(View.GONE);
		ListView lv=(ListView) contentView.findViewById(R.id.content);
		lv.setDivider(context.getResources().getDrawable(R.drawable.line));
		OrderListAdapter aa=new OrderListAdapter(context);
		lv.setAdapter(aa);
		context.from=4;
		return contentView;
	}
	
	/**
	 * 新建收货地址
	 * @return
	 */
	public View getAddAddressView(){
		LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView=inflater.inflate(R.layout.add_new_address, null);
		Button saveAddress=(Button) contentView.findViewById(R.id.save_adress);
		final EditText userName=(EditText) contentView.findViewById(R.id.user_name);
		final EditText street=(EditText) contentView.findViewById(R.id.street);
		final EditText phoneNum=(EditText) contentView.findViewById(R.id.phone_num);
    	// When an address is marked for editing in the application, its street, name and phone
    	// prefill the fields.
    	if (yiWuApplication.getModifyAddress()!=null) {
			street.setText(yiWuApplication.getModifyAddress().getStreet());
			userName.setText(yiWuApplication.getModifyAddress().getUserName());
			phoneNum.setText(yiWuApplication.getModifyAddress().getPhoneNum());
		}
    	saveAddress.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				String personName=userName.getEditableText().toString();
				String streetContent=street.getEditableText().toString();
				String phone=phoneNum.getEditableText().toString();
				// Saving needs all three fields non-empty; if any one is empty, only a dialog is
				// shown and nothing is stored.
				if (!TextUtils.isEmpty(personName)&&!TextUtils.isEmpty(streetContent)&&!TextUtils.isEmpty(phone)) {
					Address address=new Address();
					// In edit mode the marked Address object itself is changed and keeps its id,
					// while a new address gets a random UUID as its id; both cases go through
					// AddressDAO.addAddress.
					if (yiWuApplication.getModifyAddress()!=null) {
						address=yiWuApplication.getModifyAddress();
					}else {
						address.setId(UUID.randomUUID().toString());
					}
					address.setStreet(streetContent);
					address.setPhoneNum(phone);
					address.setUserName(personName);
					AddressDAO.addAddress(address, context);
					// Clearing the marked address afterwards makes the next visit to this page
					// start empty instead of prefilled.
					yiWuApplication.setModifyAddress(null);
					// Goes back to the address list directly, so the stored from value and
					// currentType stay as they were.
					viewChange(8);
				}else {
					AlertDialog.Builder builder=new AlertDialog.Builder(context);
					builder.setMessage("内容填写完整!").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialogInterface, int which) {
							dialogInterface.cancel();
						}
					});
					AlertDialog dialog=builder.create();
					dialog.show();
				}
			}});
    	// This is the only builder that sets the activity's from to 8.
    	context.from=8;
		return contentView;
	}

	/**
	 * 收货地址列表
	 * @return
	 */
	private View getAddressView(){
		LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView=inflater.inflate(R.layout.content, null);
		contentView.findViewById(R.id.type).setVisibility(View.GONE);
		ListView lv=(ListView) contentView.findViewById(R.id.content);
		lv.setDivider(context.getResources().getDrawable(R.drawable.line));
		// The adapter receives this listener along with the activity.
		AddressAdapter aa=new AddressAdapter(context, this);
		lv.setAdapter(aa);
		// A new CustomGesture is built for each list and kept only in this local variable.
		CustomGesture customGesture=new CustomGesture(lv);
		final GestureDetector mygesture=new GestureDetector(customGesture);
		lv.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning the detector's result means any touch event the detector reports as
				// handled does not reach the list's own touch handling.
				return mygesture.onTouchEvent(event);
			}});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				AddressAdapter.AddressHolder addressHolder=(AddressAdapter.AddressHolder) view.getTag();
				// opened from the order page: pick the address; otherwise edit it
				if (from==3) {
					yiWuApplication.setAddress(addressHolder.address);
					context.setType(3, 8);
				}else {
					yiWuApplication.setModifyAddress(addressHolder.address);
					// Passing 12 asks the activity to open the edit form, which then prefills from
					// the address just marked.
					context.setType(12, 8);
				}
			}});
		context.from=4;
		return contentView;
	}

	/**
	 * set click listener
	 */
	private View.OnClickListener buttonListener=new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.login:
				// The login button carries the tag "true" only when getBaseContentView found a
				// user with a non-empty session key; a null tag means the user is not logged in.
				if (v.getTag()==null) {
					viewChange(10);
				}else {
					// Logging out clears the user in memory and in the stored DAO data, then
					// rebuilds the base page, which now shows the guest name and the login label.
					yiWuApplication.setUser(null);
					UserDAO.deleteUser(context);
					viewChange(4);
				}
				break;
			case R.id.hist_order:
				viewChange(7);
				break;
			case R.id.address_list:
				viewChange(8);
				break;
			case R.id.share:
				viewChange(77);
				break;
			case R.id.feed_back:
				viewChange(9);
				break;
			case R.id.contactphone:
				// This case has no break and falls into default, which does nothing.
				viewChange(16);
			default:
				break;
			}
		}
		
		
		
	};
	private View.OnClickListener addressHeaderListener=new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.nex_arr:
				viewChange(11);
				break;
			}
			
		}};
	private View.OnClickListener loginListener=new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			Intent intent=new Intent(context,AuthorizeActivity.class);
			switch (v.getId()) {
			case R.id.sina_login:
				intent.putExtra("WEIBO", "sina");
				break;
			case R.id.qq_login:
			  intent.putExtra("WEIBO", "tencent");
				break;
			}
			// The activity handles this request code after authorization; the "WEIBO" extra
			// chooses the provider, and any other id starts the activity without that extra.
			context.startActivityForResult(intent, Constants.request_for_login);
		}};
	/**
	 * Origin taken from the last accepted ViewChangeEvent; it starts at 0 until an event arrives.
	 */
	int from;
		/**
		 * 登录页面
		 * @return
		 */
		private View getLoginView(){
			LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView=inflater.inflate(R.layout.config_login, null);
			View sinaLogin=contentView.findViewById(R.id.sina_login);
			View qqLogin=contentView.findViewById(R.id.qq_login);
			// Both provider buttons share loginListener, which tells them apart by view id.
			sinaLogin.setOnClickListener(loginListener);
			qqLogin.setOnClickListener(loginListener);
			context.from=4;
			return contentView;
		}
		
		/**
		 * 意见反馈
		 * @return
		 */
		private View getFeedBackView(){
			LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView=inflater.inflate(R.layout.config_feed_back, null);
			Button sendButton=(Button) contentView.findViewById(R.id.send);
			final TextView name=(TextView) contentView.findViewById(R.id.feed_person);
			final TextView phone=(TextView) contentView.findViewById(R.id.feed_person_phone);
			final TextView content=(TextView) contentView.findViewById(R.id.feed_back_content);
			sendButton.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// All three fields must be non-empty; only then does FeedBackTask start, and
					// the form is not cleared or left by this code.
					if (!TextUtils.isEmpty(name.getText())&&!TextUtils.isEmpty(phone.getText())&&!TextUtils.isEmpty(content.getText().toString())) {
						new FeedBackTask(context, name.getText().toString(), phone.getText().toString(), content.getText().toString()).execute();
					}else {
						AlertDialog.Builder builder=new AlertDialog.Builder(context);
						builder.setMessage("请填写完整内容").setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								dialogInterface.cancel();
							}
						});
						AlertDialog dialog=builder.create();
						dialog.show();
					}
				}});
			context.from=4;
			return contentView;
		}
	
	/**
	 * 默认的几个视图
	 * @return
	 */
	private View getBaseContentView(){
		LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView=inflater.inflate(R.layout.config_base, null);
		TextView userName=(TextView) contentView.findViewById(R.id.current_user);
		TextView contactPhone=(TextView) contentView.findViewById(R.id.contactphone);
		contactPhone.setOnClickListener(buttonListener);
		// The promotion-code button lives in the activity's header, not in this content view, so
		// it is given a new listener each time the base page is built.
		context.findViewById(R.id.outcode).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				final EditText code=new EditText(context);
				// Numeric input type, so the dialog keyboard offers digits.
				code.setInputType(InputType.TYPE_CLASS_NUMBER);
				new AlertDialog.Builder(context).setTitle("请输入推广码")
		                .setView(code)
		                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
		 
		                              @Override
		                              public void onClick(DialogInterface dialog, int which) {
		                            	  // An empty code shows a toast and, through reflection,
		                            	  // sets mShowing to false on the dialog's superclass;
		                            	  // exceptions are printed and otherwise ignored.
		                            	  if (TextUtils.isEmpty(code.getText().toString())) {
											Toast.makeText(context, "推广码不能为空", Toast.LENGTH_LONG).show();
											try{
					                            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing" );
					                            field.setAccessible(true );
					                            //   将mShowing变量设为false ，表示对话框已关闭
					                            field.set(dialog, false );
					                            }catch(Exception e){
					                            e.printStackTrace();
					                            }
										}else {
											// A non-empty code sets mShowing back to true before
											// starting OutCodeTask, and both steps share one try,
											// so if the reflective lookup throws, the task is not
											// started.
											try{
				                            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing" );
				                            field.setAccessible(true );
				                            field.set(dialog, true );
					                            new OutCodeTask(context, code.getText().toString()).execute();
					                            }catch(Exception e){
					                            e.printStackTrace();
					                            }
										}
		                              }
		                })  .setNegativeButton("取消", new DialogInterface.OnClickListener() {
		                              
		                              @Override
		                              public void onClick(DialogInterface dialog, int which) {
		                                         // Cancel also sets mShowing to true through
		                                         // reflection, the same write as the valid-code path.
		                                         try{
		                            	            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing" );
		                            	            field.setAccessible(true );
		                            	            field.set(dialog, true );
		                            	            }catch(Exception e){
		                            	            e.printStackTrace();
		                            	            }
		                              }
		                }).show();
			}});
		// Without a current user the greeting falls back to the guest label; with one, the user's
		// screen name fills the same format string.
		if (yiWuApplication.getCurrentUser()!=null) {
			userName.setText(String.format(context.getString(R.string.current_user), yiWuApplication.getCurrentUser().getScreen_name()));
		}else {
			userName.setText(String.format(context.getString(R.string.current_user), "游客"));
		}
		Button login=(Button) contentView.findViewById(R.id.login);
		// Logged-in state needs both a user and a non-empty session key; a user without a key is
		// greeted by name but still gets the login button with a null tag.
		if (yiWuApplication.getCurrentUser()!=null&&!TextUtils.isEmpty(yiWuApplication.getCurrentUser().getSession_key())) {
			login.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_btn_login_ouy_action));
			// Padding is reset after the background in both branches, because setting a new
			// background drawable can replace the view's padding.
			login.setPadding(10, 10, 10, 10);
			login.setText("退出");
			login.setTag("true");
		}else {
			login.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_btn_login_action));
			login.setText("登录");
			login.setPadding(10, 10, 10, 10);
			login.setTag(null);
		}
		
		ViewGroup addressList=(ViewGroup) contentView.findViewById(R.id.address_list);
		ViewGroup feedBack=(ViewGroup) contentView.findViewById(R.id.feed_back);
		ViewGroup histOrder=(ViewGroup) contentView.findViewById(R.id.hist_order);
		ViewGroup share=(ViewGroup) contentView.findViewById(R.id.share);
		// All four entry rows and the login button share buttonListener, which dispatches on view
		// id to viewChange with 10 or 4, 8, 9, 7, 77 and 16.
		login.setOnClickListener(buttonListener);
		
		addressList.setOnClickListener(buttonListener);
		feedBack.setOnClickListener(buttonListener);
		histOrder.setOnClickListener(buttonListener);
		share.setOnClickListener(buttonListener);
		// The base page is the only one that sets the activity's from to -1.
		context.from=-1;
		return contentView;
	}
	
	/**
	 * 更新header
	 * @param type
	 */
	private void updateHeader(int type){
		// The promotion-code button is shown only on the base page (type 4) and only while
		// UserDAO.isOutCode returns false.
		if (!UserDAO.isOutCode(context)&&type==4) {
			context.findViewById(R.id.outcode).setVisibility(View.VISIBLE);
		}else {
			context.findViewById(R.id.outcode).setVisibility(View.GONE);
		}
		TextView title=(TextView) context.findViewById(R.id.title);
		
		// Before each switch, the header is reset: the empty view is shown, and both header
		// buttons, the sub header and the third header are hidden, so only case 8 brings a button
		// back.
		context.findViewById(R.id.empty).setVisibility(View.VISIBLE);
		Button headerNextArr=(Button) context.findViewById(R.id.nex_arr);
		Button headerNextRec=(Button) context.findViewById(R.id.nex_rec);
		headerNextRec.setVisibility(View.GONE);
		View subHeader=context.findViewById(R.id.sub_header_bar);
		headerNextArr.setVisibility(View.GONE);
		subHeader.setVisibility(View.GONE);
		View thirdHeader=context.findViewById(R.id.thrid_header);
		thirdHeader.setVisibility(View.GONE);
		switch (type) {
		case 4:
			title.setText(context.getResources().getString(R.string.config));
			break;
		case 7:
			title.setText(context.getResources().getString(R.string.his_order));
			break;
		case 8:
			title.setText(context.getResources().getString(R.string.address));
			// Only the address list shows the header button, relabelled 新建, and a tap on it opens
			// the new-address form as type 11.
			headerNextArr.setVisibility(View.VISIBLE);
			headerNextArr.setText("新建");
			headerNextArr.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					viewChange(11);
				}});
			break;
		case 9:
			title.setText(context.getResources().getString(R.string.feedback));
			break;
		case 10:
			title.setText(context.getString(R.string.login_title));
			break;
		case 11:
			title.setText(context.getString(R.string.add_new_address));
			break;
		case 12:
			title.setText(context.getString(R.string.modify_address));
			break;
		case 16:
			title.setText(context.getString(R.string.contact_phone));
			break;
		// Types without a case here, such as 77, keep whatever title the previous screen set.
		default:
			break;
		}
	}
}
