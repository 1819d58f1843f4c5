/*
 * Holds one scripted event: a list of string tokens plus its time, event type, always and active
 * flags and a stored number. Both constructors copy the tokens into this object's own list through
 * setScripted, so later changes to the source list do not reach it.
 */
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Purpose : class for scripted events
 */

class Scripted 
{
	private LinkedList listScripted = new LinkedList();	
	private long time = -1;
	private boolean always = false;
	private int eventType = -1;
	private boolean active = true;
	private long storedValue = -1;
	
	public Scripted(LinkedList list)
	{
		setScripted(list);
	}

	public Scripted(Scripted scripted)
	{
		setScripted(scripted.getScripted());
		setEventType(scripted.getEventType());
		setTime(scripted.getTime());
		setAlways(scripted.isAlways());
		setActive(scripted.isActive());
		setStoredValue(scripted.getStoredValue());
	}
	
	public long getTime()
	{
		return time;
	}
	
	public void setTime(long atime)
	{
		time = atime;
	}
	
	public int getEventType()
	{
		return eventType;
	}
	
	public void setEventType(int i)
	{
		eventType = i;
	}
	
	public boolean isAlways()
	{
		return always;
	}
	
	public void setAlways(boolean b)
	{
		always = b;
	}
	
	public boolean isActive()
	{
		return active;
	}
	
	public void setActive(boolean b)
	{
		active = b;
	}
	
	public long getStoredValue()
	{
		return storedValue;
	}
	
	public void setStoredValue(long l)
	{
		storedValue = l;
	}

	public LinkedList getScripted()
	{
		return listScripted;
	}

	public void setScripted(LinkedList list)
	{
		// Clears before copying, so passing this object's own list leaves it empty. Every element
		// must be a String, or the cast throws.
		listScripted.clear();
		String str = null;
		
		Iterator ite = list.iterator();

		while(ite.hasNext())
		{
			str = (String)ite.next();			
			listScripted.add(str);
		}
	}

	public String toString()
	{
		Iterator ite = listScripted.iterator();
		String str = "";
		
		while(ite.hasNext())
		{
			// Puts one space after each token, so a non-empty result ends with a space and an
			// empty list gives an empty string.
			str += ite.next() + " ";
		}

		return str;
	}
}
