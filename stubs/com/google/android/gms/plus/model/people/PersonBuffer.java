// Stand-in for Google+ (not served by the registries): one page of people.
package com.google.android.gms.plus.model.people;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PersonBuffer implements Iterable<Person>
{
	private List<Person> people;

	public PersonBuffer(List<Person> people)
	{
		this.people = people;
	}

	public int getCount()
	{
		return people.size();
	}

	public Iterator<Person> iterator()
	{
		return people.iterator();
	}

	public void close()
	{
		people = new ArrayList<Person>();
	}
}
