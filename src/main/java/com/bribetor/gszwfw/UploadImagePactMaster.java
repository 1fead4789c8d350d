/*
 * Uploads one image file as a multipart HTTP POST on a background thread and reports the outcome
 * through the parent logic's handler. uploadPhoto derives the target address from the user id and
 * starts the thread. sendData_Post performs the request and posts a message whose what code and
 * Bundle keys match the success and failure branches of MZJPactLogic.mHandleMessage.
 */
package com.bribetor.gszwfw;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.bribetor.gszwfw.misc.Constant;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public interface UploadImagePactMaster extends RiskPactMaster {

	public class UploadImagePactLogic extends MZJPactLogic {
        File file;
        String uploadUrl;

		public UploadImagePactLogic(Looper looper, MZJPactListener l) {
			super(looper, l);
		}

		public UploadImagePactLogic(MZJPactListener l) {
			super(l);
		}

		/**
		 * url is a local file path, not a web address; for uid 42 the target is SERVER_URL
		 * followed by head/put/42.
		 */
		public void uploadPhoto(String url, String uid) throws Exception {
            String baseUrl = Constant.SERVER_URL;
            uploadUrl = baseUrl + "head/put/" + uid;
            file = new File(url);
            // Final copies pin this call's target and file for the thread, even if a later call
            // reassigns the fields.
            final String taskUrl = uploadUrl;
            final File taskFile = file;
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        sendData_Post(new HttpPost(taskUrl), taskFile);
                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Runnable uoloadTask = new Runnable() {
            @Override
            public void run() {
                HttpPost post = new HttpPost(uploadUrl);
                sendData_Post(post, file);
            }
        };

        private void sendData_Post(HttpEntityEnclosingRequestBase post, File file) {
            HttpContext localContext = new BasicHttpContext();
            DefaultHttpClient mHttpClient = new DefaultHttpClient();
            // The file goes into a single multipart part named file.
            MultipartEntity mutiEntity = new MultipartEntity();
            // 添加文件
            mutiEntity.addPart("file", new FileBody(file));
            post.setEntity(mutiEntity);

            // Defaults are put first so the Bundle is complete even when execute throws;
            // httpStatus then stays 0 and original holds a placeholder.
            Bundle data = new Bundle();
            data.putInt("httpStatus", 0);
            data.putString("result", "0");
            data.putString("msgCode", "0");
            data.putString("original", "original");
            Message msg;
            try {
                HttpResponse response = mHttpClient.execute(post, localContext);
                final int statuCode = response.getStatusLine().getStatusCode();
                byte[] rspBytes = EntityUtils.toByteArray(response.getEntity());
                data.putInt("httpStatus", statuCode);
                // Response bytes are decoded with the platform default charset and passed on as
                // original.
                data.putString("original", new String(rspBytes, 0, rspBytes.length));
                msg = new Message();
                msg.arg1 = 0;
                msg.setData(data);
                // Any 2xx status gives what 0, the success branch; every other status, such as
                // 404, gives 1, the failure branch.
                msg.what = (statuCode >= 200 && statuCode < 300) ? 0 : 1;
                mHandler.sendMessage(msg);
            } catch (ClientProtocolException e) {
                msg = new Message();
                msg.arg1 = 0;
                msg.setData(data);
                msg.what = 1;
                mHandler.sendMessage(msg);
            } catch (IOException e) {
                msg = new Message();
                msg.arg1 = 0;
                msg.setData(data);
                msg.what = 1;
                mHandler.sendMessage(msg);
            } finally {
                // Runs on every path, closing the client's connections whether execute returned or
                // threw.
                mHttpClient.getConnectionManager().shutdown();
            }
        }
	}
}
