// Stand-in for the Google Mobile Ads SDK (not served by the registries): an ad request and the
// targeting it carries. load() answers on the main thread: loaded for a non-empty unit id, else
// ERROR_CODE_INVALID_REQUEST.
package com.google.android.gms.ads;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.Date;

public class AdRequest
{
	public static final int ERROR_CODE_INVALID_REQUEST = 1;

	public final Location location;
	public final int gender;
	public final Date birthday;
	public final boolean childDirected;

	AdRequest(Builder builder)
	{
		location = builder.location;
		gender = builder.gender;
		birthday = builder.birthday;
		childDirected = builder.childDirected;
	}

	static void load(String adUnitId, final AdListener listener, final Runnable loaded)
	{
		final boolean valid = adUnitId != null && !adUnitId.isEmpty();
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				if (valid)
				{
					loaded.run();
				}
				if (listener != null)
				{
					if (valid)
					{
						listener.onAdLoaded();
					}
					else
					{
						listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
					}
				}
			}
		});
	}

	public static final class Builder
	{
		Location location;
		int gender;
		Date birthday;
		boolean childDirected;

		public Builder setLocation(Location location)
		{
			this.location = location;
			return this;
		}

		public Builder setGender(int gender)
		{
			this.gender = gender;
			return this;
		}

		public Builder setBirthday(Date birthday)
		{
			this.birthday = birthday;
			return this;
		}

		public Builder tagForChildDirectedTreatment(boolean childDirected)
		{
			this.childDirected = childDirected;
			return this;
		}

		public AdRequest build()
		{
			return new AdRequest(this);
		}
	}
}
