/*
 * Reads and writes an encrypted user data file in the app's private storage. prepareStorage must
 * run first, because it stores the activity and opens the reader that loadUserData uses.
 * loadUserData decrypts the whole text and splits it into lines; it returns null when the file is
 * not listed or reading throws IOException. saveUserData encrypts a string and overwrites the
 * file, and close releases the reader opened by prepareStorage.
 */
package com.game.kicktheball;

import android.content.Context;

import com.game.kicktheball.utils.DES;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.andengine.util.debug.Debug;

public class UserDataStorage {

	private static final UserDataStorage INSTANCE = new UserDataStorage();
	
	private KickTheBall activity;
	
	// Load
	private FileInputStream fis;
	private BufferedReader reader;
	
	// save
	private FileOutputStream fos;
	private BufferedWriter writer;
	
	// security
	private DES encr = new DES();
	
	private static final String FILENAME = "user_data";
	
	public String[] loadUserData() {
		
		try {
			String data = "";
			String line = "";
			String[] fileList = activity.fileList();
			for (String file : fileList) {
				if (file.equals(FILENAME)) {
					
					while (true) {
						line = reader.readLine();
						if (line != null) {
							// Lines are joined with no separator, so the file's own line breaks
							// are dropped; the newlines used by the split come from the decrypted
							// text.
							data += line ;
						} else {
							data = encr.decrypt(data);
							// Limit -1 keeps trailing empty strings, so "5\n\n" gives three
							// elements instead of one.
							return data.split("\n", -1);
						}
					}
				}
			}
		} catch (IOException e) {
			Debug.e(e);
		}
		return null;
	}
	
	public void saveUserData(String data) {
		try {
			
			// MODE_PRIVATE replaces any existing contents of the file.
			INSTANCE.fos = activity.openFileOutput(FILENAME, Context.MODE_PRIVATE);
			INSTANCE.writer = new BufferedWriter(new OutputStreamWriter(INSTANCE.fos));
			writer.write(encr.encrypt(data));
			writer.close();
			
			fos.close();
		} catch (Exception e ) {
			Debug.e(e);
		}
	}
	
	public void close() {
		try {
			reader.close();
			fis.close();
		} catch (Exception e ) {
			Debug.e(e);
		}
	}
	
	
	/**
	 * If the file does not exist yet, openFileInput throws FileNotFoundException, which is logged
	 * and leaves reader null; loadUserData then never reads, because the name is absent from
	 * fileList.
	 */
	public static void prepareStorage(KickTheBall activity) {
		INSTANCE.activity = activity;
		
		
		try {
			INSTANCE.fis = INSTANCE.activity.openFileInput(FILENAME);
			INSTANCE.reader = new BufferedReader(new InputStreamReader(INSTANCE.fis));
		} catch (IOException e) {
			Debug.e(e);
		}
		
	}
	
	public static UserDataStorage getInstance() {
		return INSTANCE;
	}
}
