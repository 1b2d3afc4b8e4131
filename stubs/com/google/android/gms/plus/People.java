// Stand-in for Google+ (not served by the registries): the signed-in person is the
// signed-in account; the people visible to it are the device's other Google accounts, PAGE_SIZE
// a page; a person loaded by id takes the name of the account with that id, else the id.
package com.google.android.gms.plus;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.ArrayList;
import java.util.List;

public class People
{
	public static final int PAGE_SIZE = 2;

	public interface LoadPeopleResult extends Result
	{
		PersonBuffer getPersonBuffer();

		String getNextPageToken();
	}

	static Person person(String accountName)
	{
		return new Person(accountName, accountName.split("@")[0]);
	}

	public Person getCurrentPerson(GoogleApiClient client)
	{
		return person(client.getAccount().name);
	}

	private static PendingResult<LoadPeopleResult> result(final List<Person> people, final String nextPageToken)
	{
		return new PendingResult<LoadPeopleResult>(new LoadPeopleResult()
		{
			public Status getStatus() { return new Status(0); }

			public PersonBuffer getPersonBuffer() { return new PersonBuffer(people); }

			public String getNextPageToken() { return nextPageToken; }
		});
	}

	public PendingResult<LoadPeopleResult> loadVisible(GoogleApiClient client, String pageToken)
	{
		String me = client.getAccount().name;
		List<Person> visible = new ArrayList<Person>();
		for (Account account : AccountManager.get(client.getContext()).getAccountsByType("com.google"))
		{
			if (!account.name.equals(me))
			{
				visible.add(person(account.name));
			}
		}
		// Tokens here are offsets, not opaque strings: five people give pages at 0, "2", "4", then
		// null.
		int from = pageToken == null ? 0 : Integer.parseInt(pageToken);
		int to = Math.min(visible.size(), from + PAGE_SIZE);
		return result(new ArrayList<Person>(visible.subList(from, to)), to < visible.size() ? "" + to : null);
	}

	public PendingResult<LoadPeopleResult> load(GoogleApiClient client, String... personIds)
	{
		client.getAccount();
		List<Person> people = new ArrayList<Person>();
		for (String id : personIds)
		{
			people.add(person(id));
		}
		return result(people, null);
	}
}
