/**
 * Result of checking one square: allowed (read through is()), enemy and friend. The test flag
 * stays false unless the four-argument constructor sets it.
 */
class FieldData {
	private boolean allowed = false;
	private boolean enemy = false;
	private boolean friend = false;
	private boolean test = false;

	public FieldData(boolean a, boolean e, boolean f) {
		allowed = a;
		enemy = e;
		friend = f;
	}
	
	public FieldData(boolean a, boolean e, boolean f, boolean t) {
		this(a,e,f);
		test = t;
	}
	
	public boolean is() { return allowed; }
	public void set(boolean b) { allowed = b; }
	
	public boolean isEnemy() { return enemy; }
	public void setEnemy(boolean b) { enemy = b; }
	
	public boolean isFriend() { return friend; }
	public void setFriend(boolean b) { friend = b; }

	public boolean isTest() { return test; }
	public void setTest(boolean b) { test = b; }

	public String toString() {
		return "a="+allowed + " f="+friend + " e="+enemy + " t="+test;
	}
}
