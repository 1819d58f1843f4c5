/**
 * Result of checking one square: allowed, enemy and friend. The tobeOccupiedByDiffcolor flag
 * stays false unless the four-argument constructor sets it.
 */
class FieldData {
	/**
	 * In BlackRook.getAllowed, allowed false ends the search in that direction, and enemy true
	 * adds the square and then ends the search. friend only records the square.
	 */
	private boolean allowed = false;
	private boolean enemy = false;
	private boolean friend = false;
	private boolean tobeOccupiedByDiffcolor = false;

	public FieldData(boolean a, boolean e, boolean f) {
		allowed = a;
		enemy = e;
		friend = f;
	}
	
	/**
	 * Calls the three-flag constructor first, then sets the fourth flag.
	 */
	public FieldData(boolean a, boolean e, boolean f, boolean t) {
		this(a,e,f);
		tobeOccupiedByDiffcolor = t;
	}
	
	public boolean isAllowed() { return allowed; }
	public void setAllowed(boolean b) { allowed = b; }
	
	public boolean isEnemy() { return enemy; }
	public void setEnemy(boolean b) { enemy = b; }
	
	public boolean isFriend() { return friend; }
	public void setFriend(boolean b) { friend = b; }

	public boolean isTobeOccupiedByDiffcolor() { return tobeOccupiedByDiffcolor; }
	public void setTobeOccupiedByDiffcolor(boolean b) { tobeOccupiedByDiffcolor = b; }

	public String toString() {
		return "a="+allowed + " f="+friend + " e="+enemy + " t="+tobeOccupiedByDiffcolor;
	}
}
