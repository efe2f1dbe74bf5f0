/*
 * Drives a speech recognition session and passes its text or error code to DHS_STT. startListening
 * and stopListening only post messages 0 and 1 to a handler on the main looper, so session start
 * and stop run on the main thread. Message 0 opens a session only while running is false.
 * startSession creates the session once, resets the collected text, applies fixed and caller-given
 * parameters, and starts it. onMessage clears running on message 6 and forwards every status to
 * Dispatcher, while onEvent appends recognized text before calling back.
 */
package com.calvolia.adapter.speech;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calvolia.adapter.AdapterLog;
import com.calvolia.adapter.dhs.DHS_STT;
import com.calvolia.element.Dispatcher;
import com.calvolia.util.CommonUtils;
import com.speech.recognizer.RecognizerEvent;
import com.speech.recognizer.RecognizerListener;
import com.speech.recognizer.RecognizerSession;

public class SpeechRecognizer implements RecognizerListener {
	private Context context = null;
	private boolean running  = false;
	RecognizerSession session = null;
	/**
	 * Bound to the main looper, so handleMessage runs on the main thread whichever thread calls
	 * startListening or stopListening.
	 */
	private RecognizerHandler handler = new RecognizerHandler(Looper.getMainLooper());
	
	private StringBuffer result = null;
	
	public SpeechRecognizer(Context context) {
		this.context = context;
	}
	
	
	@Override
	public void onMessage(int pMsg, Object pDataObject, Object pReserved) {
		switch (pMsg) {
		// Message 6 is the only status that clears running, which lets the next start request open
		// a session again.
		case 6:
			running = false;
			break;
		default:
			break;
		}

		AdapterLog.print("MSRSttRecognizerDialogListener onMVCMessage pMsg="+pMsg);
		Dispatcher.getInstance().notifyStatus(pMsg);
	}


	// 发生识别信息事件时，处理事件
	@Override
	public void onEvent(RecognizerEvent pRecognizerEvent) {
		if (pRecognizerEvent.type.equals("RecognizeRslt")) {
			// Only the first text is used. An empty text leaves result unchanged, but the callback
			// still fires with the text gathered so far. result is created in startSession, so
			// this relies on a session having started.
			String text = pRecognizerEvent.result.texts.get(0);
			if (text.length() > 0) {
				result.append(text);
			}
			AdapterLog.print("MSR_STT onEnd right!");
			DHS_STT.callbackStt(result.toString(), 0);

		}
		else if (pRecognizerEvent.type.equals("ERROR")) {
			int er = pRecognizerEvent.code;


			AdapterLog.print("MSR_STT onEnd wrong:" + er);
			DHS_STT.callbackStt("", er);


		}
	}

	public void startListening(String param) {
		
		if(CommonUtils.isEmpty(param)) {
			// An empty param sends a bare message 0; its empty Bundle then yields a null param,
			// and no caller pairs are applied.
			this.handler.sendEmptyMessage(0);

		}
		else {
        	Message message = new Message();
        	if(!CommonUtils.isEmpty(param)) // 如果有配置参数
        	{
        		Bundle bundle = new Bundle();
        		bundle.putString("param", param);
        		message.setData(bundle);
        	}
            message.what = 0;
            this.handler.sendMessage(message);
		}
	}

	/** Stops the running session on the main thread (message 1). */
	public void stopListening() {
		this.handler.sendEmptyMessage(1);
	}
	
	private void startSession(String param) {
		
		try {
			
			
			if (session == null) {
				session = new RecognizerSession(context);	
			}
			
			result = new StringBuffer();
			
			if(session != null)
				session.setListener(this);
			session.setParameter("Rec_IP", "203.0.113.242");
			// Offset is read back and stored increased by one each time a session starts. A value
			// that is not an Integer throws and ends setup in the catch.
			int offset = (Integer)session.getParameter("Offset");
			session.setParameter("Offset", offset + 1); 
			session.setParameter("Rec_Name", "demo-user");			
			session.setParameter("OpenExFunction", true); 
			session.setParameter("Rec_Type", "unknown"); //unknown SDK model 
			if(!CommonUtils.isEmpty(param)) {
				// param is a comma-separated list of key=value pairs, so "a=1,b=2" sets a and b as
				// strings. A piece without exactly one '=', such as "c" or "d=1=2", is skipped.
				String[] paramList = param.split(",");
				for(String p : paramList) {
					String[] kAndV = p.split("=");
					if(kAndV.length == 2) {
						session.setParameter(kAndV[0], kAndV[1]);
					}
				}
			}
			// Set after the caller's pairs, so any caller value for CodingFormat is overwritten.
			session.setParameter("CodingFormat", 2);
			
			if(session != null) {

				session.start();
				running = true;
			}
		}
		catch (Exception e) {
			// A failure is only logged. If start did not complete, running stays false, so a later
			// message 0 can try again.
			AdapterLog.print("MSRSttRecognizerDialogListener initMVC Error");
		}
	}
	
	private void stopSession() {
		if (session != null) {
			session.stop();
		}
		
	}
	
	
    @SuppressLint("HandlerLeak")
	private class RecognizerHandler extends Handler {
        RecognizerHandler(Looper looper) {
            super(looper);
        }
        
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
            	// While a session is running, further start requests are dropped.
            	if(!running) {
                Bundle bundle = msg.getData(); 
                String param = bundle.getString("param");
                SpeechRecognizer.this.startSession(param);
            	}
            } 
            else if(msg.what == 1) {
            	SpeechRecognizer.this.stopSession();
            }
        }
    }

}
