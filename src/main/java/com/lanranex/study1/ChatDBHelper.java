package com.lanranex.study1;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The chat history: one row a message, ind 1 for a sent one and 2 for a received one.
 */
public class ChatDBHelper extends SQLiteOpenHelper {

	public ChatDBHelper(Context context) {
		super(context, "chathistory.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table chathistory (_id integer primary key autoincrement, msg text, ind integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
