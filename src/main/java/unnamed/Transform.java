package unnamed;

/**
 * An affine 3-D transform: a 3x3 matrix (row-major) and the translation x, y, z. A point p goes to
 * matrix * p + (x, y, z).
 */
public class Transform {
	static final Transform IDENTITY = new Transform();
	final float[] matrix = {1.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F};
	float x;
	float y;
	float z;

	Transform() {
	}

	Transform(Transform other) {
		this.copyFrom(other, 0);
	}

	/** Reads the nine matrix floats row by row, then x, y and z. */
	Transform(ByteBuffer buffer, boolean flag) {
		for (int i = 0; i < 9; i++) {
			this.matrix[i] = buffer.readFloatAt(0);
		}

		this.x = buffer.readFloatAt(0);
		this.y = buffer.readFloatAt(0);
		this.z = buffer.readFloatAt(0);
	}

	void copyFrom(Transform other, int guard) {
		System.arraycopy(other.matrix, 0, this.matrix, 0, 9);
		this.x = other.x;
		this.y = other.y;
		this.z = other.z;
	}

	/** This becomes this followed by outer: a point goes through this first, then through outer. */
	void multiply(Transform outer, byte guard) {
		float[] a = outer.matrix;
		float[] b = this.matrix;
		float[] m = new float[9];
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 3; col++) {
				m[row * 3 + col] = a[row * 3] * b[col] + a[row * 3 + 1] * b[3 + col] + a[row * 3 + 2] * b[6 + col];
			}
		}

		float nx = a[0] * this.x + a[1] * this.y + a[2] * this.z + outer.x;
		float ny = a[3] * this.x + a[4] * this.y + a[5] * this.z + outer.y;
		float nz = a[6] * this.x + a[7] * this.y + a[8] * this.z + outer.z;
		System.arraycopy(m, 0, this.matrix, 0, 9);
		this.x = nx;
		this.y = ny;
		this.z = nz;
	}

	/** Replaces this with its inverse (the matrix must not be singular). */
	void invert(int guard) {
		float[] m = this.matrix;
		float c0 = m[4] * m[8] - m[5] * m[7];
		float c1 = m[5] * m[6] - m[3] * m[8];
		float c2 = m[3] * m[7] - m[4] * m[6];
		float det = m[0] * c0 + m[1] * c1 + m[2] * c2;
		float[] inv = {
			c0 / det, (m[2] * m[7] - m[1] * m[8]) / det, (m[1] * m[5] - m[2] * m[4]) / det,
			c1 / det, (m[0] * m[8] - m[2] * m[6]) / det, (m[2] * m[3] - m[0] * m[5]) / det,
			c2 / det, (m[1] * m[6] - m[0] * m[7]) / det, (m[0] * m[4] - m[1] * m[3]) / det};
		float nx = -(inv[0] * this.x + inv[1] * this.y + inv[2] * this.z);
		float ny = -(inv[3] * this.x + inv[4] * this.y + inv[5] * this.z);
		float nz = -(inv[6] * this.x + inv[7] * this.y + inv[8] * this.z);
		System.arraycopy(inv, 0, m, 0, 9);
		this.x = nx;
		this.y = ny;
		this.z = nz;
	}

	/** The transform as a 4x4 matrix, column by column. */
	float[] components(int guard) {
		float[] m = this.matrix;
		return new float[] {m[0], m[3], m[6], 0.0F, m[1], m[4], m[7], 0.0F, m[2], m[5], m[8], 0.0F, this.x, this.y, this.z, 1.0F};
	}

	static float[] toFloats(Transform transform, int guard) {
		return transform.components(guard);
	}

	/** Gives a transform taken with Lookup.acquire back to the pool. */
	static void release(Transform transform, byte guard) {
		Lookup.release(transform);
	}
}
