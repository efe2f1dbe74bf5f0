/*
 * Watches the accelerometer for a DHS_Senser. start registers a listener with the system
 * SensorManager, and each reading is truncated to int, stored in x, y and z, and followed by a
 * call to DHS_Senser.callback with the stored senser. The constructor fetches its services from
 * AppContext's activity, so that activity must exist first. start also adds the monitor to
 * SensorHub, and stop unregisters the listener.
 */
package com.calvolia.adapter.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import com.calvolia.adapter.dhs.DHS_Senser;
import com.calvolia.map.SensorHub;
import com.calvolia.mscapp.AppContext;

public class SensorMonitor {

	private int x;
	
	private int y;
	
	private int z;
	
	
	private SensorManager sensorManager;

	private Vibrator vibrator;

	private SensorEventListener listener;
	
	
	DHS_Senser senser;
	
	
	/**
	 * Time of the previous reading in milliseconds. It starts at 0, so the first printed gap
	 * equals the full current time.
	 */
	long lastTime;
	

	public SensorMonitor(DHS_Senser senser) {

		// 获取传感服务
		sensorManager = (SensorManager) AppContext.getActivity().getSystemService(
				Context.SENSOR_SERVICE);
		
		// 获取震动服务
		vibrator = (Vibrator) AppContext.getActivity().getSystemService(
				Context.VIBRATOR_SERVICE);
		
		this.senser = senser;
		
	}

	public boolean start() {

		// Becomes false only when registration throws; with a null sensorManager nothing is
		// registered and true is still returned.
		boolean started = true;
		try {

			if (sensorManager != null) {
				listener = new SensorEventListener() {
					// 当传感器的值改变的时候回调该方法
					public void onSensorChanged(SensorEvent event) {

						// 获取加速度传感器的三个方向的数值
						float[] values = event.values;
						float x = values[0];
						// The int cast truncates toward zero, so 9.81 is stored as 9 and -0.5 as
						// 0.
						setX((int) x);

						float y = values[1];
						setY((int) y);

						float z = values[2];
						setZ((int) z);

						// x, y and z are already updated when DHS_Senser.callback runs.
						DHS_Senser.callback(senser);
						
						
						System.out.println(" <<<<<<<<<" + (System.currentTimeMillis() - lastTime));
						lastTime = System.currentTimeMillis();
						
						

						System.out.println("ztxxxxx x轴方向的重力加速度" + x + "；y轴方向的重力加速度" + y
								+ "；z轴方向的重力加速度" + z);
					}

					public void onAccuracyChanged(Sensor sensor, int accuracy) {

					}
				};

				// 为传感器注册监听器
				// 第一个参数是Android传感器监听器接口，第二个是你想监听的传感器，第三个是传感器报告新值的频率
				sensorManager.registerListener(listener,
						sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
						SensorManager.SENSOR_DELAY_NORMAL);

				// 添加到列表
				SensorHub.getInstance().add(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
			started = false;
		}
		return started;
	}

	/**
	 * Always returns true. stop does not remove the monitor from SensorHub.
	 */
	public boolean stop() {

		// 取消注册
		if (sensorManager != null) {
			sensorManager.unregisterListener(listener);
		}
		return true;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getZ() {
		return z;
	}

	public void setZ(int z) {
		this.z = z;
	}
	
	
	


}
