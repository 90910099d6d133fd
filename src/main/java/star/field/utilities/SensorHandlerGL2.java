/*
 * Turns rotation-vector events into azimuth, pitch and roll, kept in one array that readers fetch
 * with getOrientation. The sensor is chosen only when the device reports a gyroscope; without one,
 * registerSensorListeners does nothing and the array keeps its initial zeros. Updates arrive from
 * registerSensorListeners until unRegisterSensorListeners or destroyThis.
 */
package star.field.utilities;

import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the device's rotation vector, where the device has a gyroscope, and keeps the latest
 * orientation (azimuth, pitch, roll in radians).
 */
public class SensorHandlerGL2 implements SensorEventListener
{
	private final SensorManager sensorManager;
	private final Sensor rotationSensor;
	/**
	 * A 3x3 matrix in 9 floats, the size getOrientation accepts.
	 */
	private final float[] rotationMatrix = new float[9];
	private final float[] orientation = new float[3];

	public SensorHandlerGL2(PackageManager packageManager, SensorManager sensorManager)
	{
		this.sensorManager = sensorManager;
		this.rotationSensor = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE)
				? sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) : null;
	}

	public void registerSensorListeners()
	{
		if (rotationSensor == null)
			return;
		sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_GAME);
	}

	public void unRegisterSensorListeners()
	{
		sensorManager.unregisterListener(this);
	}

	public void destroyThis()
	{
		unRegisterSensorListeners();
	}

	public float[] getOrientation()
	{
		// The live array, overwritten by each event rather than copied, so a reader may see values
		// from a newer event.
		return orientation;
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		// The event carries a rotation quaternion; it is turned into a rotation matrix, then into
		// the three angles.
		SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
		SensorManager.getOrientation(rotationMatrix, orientation);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}
}
