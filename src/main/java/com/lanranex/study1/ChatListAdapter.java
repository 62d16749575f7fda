/*
 * Feeds a ListView from a shared list of ChatBean rows and shows each row either as the user's own
 * message (ind 1) or as the other party's. getView inflates the cell layout only when no recycled
 * view is passed in. It then hides one of the two bubble layouts and fills the other. Each row's
 * two image buttons get listeners bound to that row's position: one opens a dictionary web search
 * for the message text, and the other passes the text to sendkakaotalk for sharing. The listeners
 * read the list when clicked, so they see whatever the list holds at that index at that time.
 */
package com.lanranex.study1;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ChatListAdapter extends BaseAdapter {

	protected Context context;
	protected LayoutInflater inflater;
	protected int layout;
	/**
	 * The same list object the fragment passed in, not a copy, so the owner's clear and add calls
	 * show up here after notifyDataSetChanged.
	 */
	protected ArrayList<ChatBean> list;
	protected int cell_width;
	 
	public ChatListAdapter(Context context, ArrayList<ChatBean> data_array,
	        int resource) {
	    this.context = context;
	    this.list = data_array;
	    this.layout = resource;
	    // 레이아웃을 전개할 때 사용된다.
	    this.inflater = (LayoutInflater) context
	            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	  public Object getItem(int position) {
	    return list.get(position);
	}

	@Override
	public long getItemId(int position) {
	    // The row id is simply the position, so ids shift whenever earlier rows are removed.
	    return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	      ViewHolder holder;
	      View view = convertView;
	      // A null convertView means there is no recycled row, so a new cell is inflated and its
	      // holder is attached as the tag.
	      if (view == null) {
	          // Adapter가 사용할 바닥 view(Custom listViewNaver Item)를 할당.
	          holder = new ViewHolder();
	          view = inflater.inflate(layout, parent, false);
	          // 다음 코드를 실행하지 않으면 차후 view를 복원할 수 없다.
	          view.setTag(holder);
	      } else {
	          // View가 이전에 사용되었따면 view에 tag를 붙여 놓았기 때문에 그것을 복원해 사용하면 된다.
	          holder = (ViewHolder) view.getTag();
	      }
	      
	      // 내 채팅
	      RelativeLayout mymsglayout = (RelativeLayout) view.findViewById(R.id.mymsglayout);
	      ImageView myimg = (ImageView) view.findViewById(R.id.myimg);
	      TextView mymsg = (TextView) view.findViewById(R.id.mymsg);
	      
	      // A new listener is set on every bind, so a recycled row never keeps the position of the
	      // message it showed before.
	      holder.naversearchimg = (ImageView) view.findViewById(R.id.naversearcher);
	      holder.naversearchimg.setOnClickListener(new naverSearchClickListener(position));
	      
	      
	      // 상대방 채팅
	      RelativeLayout yourmsglayout = (RelativeLayout) view.findViewById(R.id.yourmsglayout);
	      ImageView yourimg = (ImageView) view.findViewById(R.id.yourimg);
	      TextView yourmsg = (TextView) view.findViewById(R.id.yourmsg);
	      
	      holder.kakaotalkimg = (ImageView) view.findViewById(R.id.kakaotalk);
	      holder.kakaotalkimg.setOnClickListener(new kakaotalkClickListener(position));
	      
	      // Only ind 1 counts as the user's own message; any other value, such as the 2 stored for
	      // received pushes, takes the else branch.
	      if(list.get(position).getInd() == 1) {
	    	  // 상대방 메시지 레이아웃 삭제
	    	  yourmsglayout.setVisibility(View.GONE);
	          yourimg.setVisibility(View.GONE);
	          yourmsg.setVisibility(View.GONE);
	    	  
	    	  // 내 메시지 레이아웃 설정
	    	  mymsglayout.setVisibility(View.VISIBLE);
	          myimg.setVisibility(View.VISIBLE);
	          mymsg.setVisibility(View.VISIBLE);
	          mymsg.setText(list.get(position).getMsg());
	          

	          int iconrndindex = (int) ((Math.random()*10)+1);
	          // A random one of the numbered icons 1 to 10 (indices 1 to 10 of khjlabc2dmface).
	          myimg.setImageResource(lanranex1sub1tab6.khjlabc2dmface[iconrndindex]);
	      }
	      else {
	    	  // 내 메시지 레이아웃 삭제
	    	  mymsglayout.setVisibility(View.GONE);
	          myimg.setVisibility(View.GONE);
	          mymsg.setVisibility(View.GONE);
	    	  
	          // 상대방 메시지 레이아웃 설정
	          yourmsglayout.setVisibility(View.VISIBLE);
	          yourimg.setVisibility(View.VISIBLE);
	          yourmsg.setVisibility(View.VISIBLE);
	          yourmsg.setText(list.get(position).getMsg());
	      }
	      
	      
	      return view;
	}

	/**
	 * Caches the two clickable images per cell; the bubble views are looked up again on every
	 * call.
	 */
	class ViewHolder {
		ImageView kakaotalkimg;
		ImageView naversearchimg;
	}
	
	class kakaotalkClickListener implements View.OnClickListener {
		int position;
		public kakaotalkClickListener(int position){
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			
			// 카카오톡 전송
			sendkakaotalk(list.get(position).getMsg());
		}
	}
	
	class naverSearchClickListener implements View.OnClickListener {
		int position;
		public naverSearchClickListener(int position){
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			
			// 네이버 전송
			Log.e("msg", ""+list.get(position).getMsg() );
			// The message text is URL-encoded so that spaces and non-ASCII text survive in the
			// query; for example, "a b" becomes "a%20b".
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://jpdic.naver.com/search.nhn?query="+Uri.encode(list.get(position).getMsg())));
		    // The adapter may hold an application context, and starting an activity from a
		    // non-activity context needs NEW_TASK.
		    browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    context.startActivity(browserIntent);
		}
	}
	
	/**
	 * Appends a period to the text, builds a link intent from it, and starts that intent only when
	 * isAvailable reports a handler. Any exception is printed and swallowed, so a failed share
	 * does nothing visible.
	 */
	public void sendkakaotalk(String message){
		message = message + ".";
		String strURL = "http://www.studyapp.example/";

		String strAppId = "com.kakao.android.image";
		String strAppVer = "2.0";
		String strAppName = "[\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u03fa\ufffd\ufffd\ufffd]";
		String encoding = "UTF-8";

		try {

			KakaoLink kakaoLink = new KakaoLink(context, strURL,
					strAppId, strAppVer, message, strAppName, encoding);

			// When no handler is available the call returns without any feedback.
			if(kakaoLink.isAvailable()) {
				context.startActivity(kakaoLink.getIntent());
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
	}
}
