// Stand-in for Google+ (not served by the registries): its people API and options.
package com.google.android.gms.plus;

public final class Plus
{
	public static final People PeopleApi = new People();

	public static final class PlusOptions
	{
		public static final class Builder
		{
			public PlusOptions build()
			{
				return new PlusOptions();
			}
		}
	}
}
