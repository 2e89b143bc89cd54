/*
 * Posts a log payload to an HTTP server on a background thread and reports a numeric result code
 * back to a registered listener. execute wraps the listener in a CallBackTask and starts a
 * SendLogAsyncTask with the address, body, client version and send type as strings. The task's
 * onPostExecute turns the type name back into the enum and calls the listener on the main thread.
 * setCallbacks must have been called before a result arrives, because the wrapper calls the stored
 * listener without checking it.
 */
package jp.zalvilio.nob.mentaiservice;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class SendLogServer {

	/**
	 * The listener is read only when a request finishes, not when execute is called, so a later
	 * setCallbacks call still applies to requests already running.
	 */
	SendLogServerCallback callbacks;
    
	// コンストラクタ
	public SendLogServer(){
		
	}
		
	// リクエスト送信
	public void execute(String Address,String SendData,String ClientVersion,MentaiService.SendType SendType){
		// The anonymous subclass overrides the empty CallBack so each result is forwarded to
		// whatever listener is stored at that moment.
		CallBackTask postcallbacks=new CallBackTask(){
			@Override
			public void CallBack(MentaiService.SendType SendType,Integer Result){
				callbacks.SendLogServerCallbackMethod(SendType,Result);
			}
		};
		
        SendLogAsyncTask sendlogtask =new SendLogAsyncTask();
        sendlogtask.setOnCallBack(postcallbacks);
        // Parameters go in a fixed order: index 0 is the URL, 1 the body, 2 the client version and
        // 3 the enum name, and doInBackground reads them by these positions.
        sendlogtask.execute(Address,SendData,ClientVersion,SendType.name());
	}
	
	// コールバック
	public interface SendLogServerCallback {
	    // 結果は送信種別とコード
	    public void SendLogServerCallbackMethod(MentaiService.SendType SendType,Integer Result);
	}	
	public void setCallbacks(SendLogServerCallback cbs){
		callbacks=cbs;
	}
	
	
	private static final class SendLogAsyncTask extends
	AsyncTask<String, Void,Integer> {
		
		private CallBackTask callbacktask;
		/**
		 * Set in doInBackground and read in onPostExecute to rebuild the enum passed back with the
		 * result.
		 */
		private String MySendType;
		
		// コンストラクタ
		private SendLogAsyncTask(){ 
		}
		
		@Override
		// 呼び出し元へのコールバック
		protected void onPostExecute(Integer codetext) {
			super.onPostExecute(codetext);
			// 呼び出し元へのコールバック
			callbacktask.CallBack(MentaiService.SendType.valueOf(this.MySendType),codetext);
		}
		
		//コールバックの設定 
		private void setOnCallBack(CallBackTask cb) {        
			callbacktask = cb;    
		}
		
		@Override
		// リクエスト送信
		protected Integer doInBackground(String... params) {
			URL url;
			// onPostExecuteで使うため、URLが不正な場合でも先に設定しておく
			this.MySendType=params[3];
			
			try {
				url = new URL(params[0]);
			} catch (MalformedURLException e) {
				MentaiService.ServiceLog("SendLogServer:SendLogAsyncTask:e="+e.toString());
				// A bad URL returns 0 without any network work, the same value a 200 reply with an
				// empty first line gives.
				return 0;
			}
			
			String SendData = params[1];
			String ClientVersion = params[2];
			HttpURLConnection con = null;
			// Any exception thrown below, including a JSON parse failure, gives httpError.
			Integer CodeResult=0;
			OutputStream out = null;
			try {
				con = (HttpURLConnection)url.openConnection();
				con.setRequestMethod("POST");
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
				con.setRequestProperty("X-Mtc-ClientVersion",ClientVersion);
				// The read timeout is 10 s and the connect timeout is 20 s; when one expires, the
				// exception is caught below and becomes httpError.
				con.setReadTimeout(10000);
				con.setConnectTimeout(20000);
				con.setInstanceFollowRedirects (false);
				con.setDoOutput(true);
				// A chunk length of 0 lets the platform pick its default chunk size, so the body
				// is streamed without a Content-Length header.
				con.setChunkedStreamingMode(0);
				con.connect();
				
				// send the POST out
				try{
					out = con.getOutputStream();
					out.write(SendData.getBytes("UTF-8"));
					out.flush();
				} catch (IOException e) {
					// A failed write is only logged, and the flow still goes on to read the
					// response status.
					MentaiService.ServiceLog("SendLogServer:SendLogAsyncTask:e="+e.toString());
				}finally{
					if (out != null) {
						out.close();
					}
				}

				int status = con.getResponseCode();

				switch (status) {
				case 200:
					// SUCCESS レスポンスからcodeを読み込む
					BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream(),"UTF-8"));
					String result = br.readLine();
					// For DEBUG sends, or when the first line is null or empty, the body is not
					// parsed and 0 is returned. Otherwise the first line must be a JSON object
					// with an integer code field, so {"code":3} gives 3. A missing field or bad
					// JSON throws and ends as httpError.
					if(this.MySendType.equals(MentaiService.SendType.DEBUG.name()) || result==null || result.equals("")){
						CodeResult=0;
					}else{
						CodeResult = new Gson().fromJson(result, JsonObject.class).get("code").getAsInt();
					}
					MentaiService.ServiceLog("SendLogServer:SendLogAsyncTask:Http接続成功:result="+result);
					break;
				// Any status other than 200 maps to httpError, including redirects, since
				// following them is turned off.
				default:
					// Server Error
					MentaiService.ServiceLog("SendLogServer:SendLogAsyncTask:Httpエラー:status="+status);
					CodeResult = MentaiService.SendResponseCode.httpError.getInt();
					break;
				}
			} catch (Exception e) {
				MentaiService.ServiceLog("SendLogServer:SendLogAsyncTask:e="+e.toString());
				CodeResult = MentaiService.SendResponseCode.httpError.getInt();
				
			}finally{
				if(con!= null){
					con.disconnect();
				}
			}
			return CodeResult;

		}
	}
	
	// 非同期処理のコールバック用 
	static class CallBackTask {
		
		private CallBackTask(){
		}
		
		/**
		 * The default does nothing; execute supplies an anonymous override.
		 */
		public void CallBack(MentaiService.SendType SendType,Integer code){       
		}    
	}   	
}
