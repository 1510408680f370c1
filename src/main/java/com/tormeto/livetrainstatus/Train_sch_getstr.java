/*
 * Fetches a URL over HTTPS and returns the response body as one string, with line breaks lost
 * because each readLine result is appended directly. The connection is kept in a field so
 * connection_disconnect can close it later.
 */
package com.tormeto.livetrainstatus;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class Train_sch_getstr  {

	HttpURLConnection httpURLConnection=null;

	HttpsURLConnection urlConnection=null;
	public Train_sch_getstr(){
		
		
	}
	public String sch_bg_process(String str,String referer){

		URL urlconnect= null;
		HttpsURLConnection connection;
		try {
			urlconnect = new URL(str);
			// A plain http URL fails this cast, and that failure, like a malformed URL, returns
			// the exception's text instead of null.
			connection = (HttpsURLConnection)
					urlconnect.openConnection();
			httpURLConnection = connection;
			Log.e("qq", "str1:" + connection);
			Log.e("qq", "str:" + str);
		} catch (Exception e) {

			return e.toString();
		}
		String str2 = null;


				try {


					// An empty referer sends no Referer header; a null one throws here, so the
					// method returns null.
					if(referer.equals("")){


					}else{
						connection.setRequestProperty("Referer", referer);


					}

					connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/53.0.2785.116 Safari/537.36");
					BufferedReader bufferedReader= new BufferedReader(new InputStreamReader(connection.getInputStream()));
					StringBuilder stringBuilder= new StringBuilder();


					while ((str2 = bufferedReader.readLine())!= null) {
						stringBuilder.append(str2);
					}
					bufferedReader.close();

					str2 = stringBuilder.toString();

				} catch (Exception e) {
					return null;

				}
				Log.e("qq", "str2:" + str2);

				return str2;

	}



	public void connection_disconnect(){

		try{


			// Before any sch_bg_process call the field is null, and that exception is swallowed
			// like any other.
			httpURLConnection.disconnect();
		}catch(Exception e){


		}
	}

	}
