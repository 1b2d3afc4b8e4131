// Stand-in for Google+ (not served by the registries): builds the share screen's intent.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.plus.model.people.Person;

import java.util.ArrayList;
import java.util.List;

public class PlusShare
{
	public static final String EXTRA_CONTENT_URL = "com.google.android.gms.plus.CONTENT_URL";
	public static final String EXTRA_RECIPIENT_IDS = "com.google.android.gms.plus.RECIPIENT_IDS";

	public static Person createPerson(String id, String displayName)
	{
		return new Person(id, displayName);
	}

	public static class Builder
	{
		private final Intent intent = new Intent(Intent.ACTION_SEND);

		public Builder(Activity activity)
		{
		}

		public Builder setText(CharSequence text)
		{
			intent.putExtra(Intent.EXTRA_TEXT, text);
			return this;
		}

		public Builder setType(String type)
		{
			intent.setType(type);
			return this;
		}

		public Builder setContentUrl(Uri url)
		{
			intent.putExtra(EXTRA_CONTENT_URL, url.toString());
			return this;
		}

		public Builder setStream(Uri stream)
		{
			intent.putExtra(Intent.EXTRA_STREAM, stream);
			return this;
		}

		/**
		 * The sharing user is ignored and only the recipients' ids reach the intent, whereas the
		 * Google+ builder also passes the sender's id.
		 */
		public Builder setRecipients(Person user, List<Person> recipients)
		{
			ArrayList<String> ids = new ArrayList<String>();
			for (Person recipient : recipients)
			{
				ids.add(recipient.getId());
			}
			intent.putStringArrayListExtra(EXTRA_RECIPIENT_IDS, ids);
			return this;
		}

		public Intent getIntent()
		{
			return intent;
		}
	}
}
