package com.lanranex.study1;

import android.view.View;
import android.widget.TextView;

/**
 * Writes the subject into the contentsubject view; argView must contain that view.
 */
public class nowposition {
	
	/**
	 * 구독명 출력
	 * 
	 * @param argView 페이지 해당 뷰의 집합
	 * @param argSubject 구독명
	 */
	public static void printNowPosition(View argView, String argSubject) {
		
		// 레이아웃 설정 (object)
        TextView tv = (TextView) argView.findViewById(R.id.contentsubject); 
        
        // 레이아웃 텍스트 삽입
        tv.setText(argSubject);
        
	}
	
}
