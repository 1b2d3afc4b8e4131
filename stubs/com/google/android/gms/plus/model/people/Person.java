// Stand-in for Google+ (not served by the registries): a person, made from a Google
// account or from an id and a name.
package com.google.android.gms.plus.model.people;

public class Person
{
	public static class Name
	{
		private final String givenName;

		Name(String givenName)
		{
			this.givenName = givenName;
		}

		public boolean hasGivenName() { return !givenName.isEmpty(); }

		public String getGivenName() { return givenName; }

		public boolean hasFamilyName() { return false; }

		public String getFamilyName() { return null; }
	}

	public static class Image
	{
		private final String url;

		Image(String url)
		{
			this.url = url;
		}

		public boolean hasUrl() { return url != null; }

		public String getUrl() { return url; }
	}

	private final String id;
	private final String displayName;

	public Person(String id, String displayName)
	{
		this.id = id;
		this.displayName = displayName;
	}

	public String getId() { return id; }

	public String getDisplayName() { return displayName; }

	public boolean hasName() { return true; }

	/**
	 * The whole display name becomes the given name, and no family name is ever set. A Google+
	 * profile carries the two parts separately.
	 */
	public Name getName() { return new Name(displayName); }

	public boolean hasImage() { return true; }

	public Image getImage() { return new Image("content://com.google.android.gms.plus/avatar/" + id); }
}
