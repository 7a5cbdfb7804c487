/*
 * Lets an insert travel inside Android parcels as two values: its data serialized to a JSON string
 * and its context's ContextParcelable. writeToParcel writes them in a fixed order, and the nested
 * creator reads them back in that same order. Equality and hashing are value-based over both
 * fields.
 */
package app.insert;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable;

public final class ParcelableInsert implements Parcelable {
	public final String data;
	public final ContextParcelable context;

	public ParcelableInsert(String data, ContextParcelable context) {
		Intrinsics.checkNotNullParameter(data, "data");
		Intrinsics.checkNotNullParameter(context, "context");
		this.data = data;
		this.context = context;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		Intrinsics.checkNotNullParameter(parcel, "parcel");
		// The string must be written before the parcelable, because createFromParcel reads them
		// back in this order.
		parcel.writeString(this.data);
		parcel.writeParcelable(this.context, flags);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("ParcelableInsert(data=");
		sb.append(this.data);
		sb.append(", context=");
		sb.append(this.context);
		sb.append(")");
		return sb.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final class ParcelableInsertCreator implements Parcelable.Creator {
		@Override
		public final Object createFromParcel(Parcel in) {
			Intrinsics.checkNotNullParameter(in, "in");
			return new ParcelableInsert(
					in.readString(),
					(ContextParcelable) in.readParcelable(ParcelableInsert.class.getClassLoader())
			);
		}

		@Override
		public final Object[] newArray(int size) {
			return new ParcelableInsert[size];
		}
	}

	@Override
	public int hashCode() {
		String data = this.data;
		// Standard field hash: 31 times the data hash plus the context hash, with 0 for a null
		// field.
		int result = ((data != null ? data.hashCode() : 0) * 31);
		ContextParcelable context = this.context;
		return (result + (context != null ? context.hashCode() : 0));
	}

	@Override
	public boolean equals(Object other) {
		if (this != other) {
			if (!(other instanceof ParcelableInsert)) {
				return false;
			}
			ParcelableInsert o = (ParcelableInsert) other;
			if (!Intrinsics.areEqual(this.data, o.data) || !Intrinsics.areEqual(this.context, o.context)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Android's Parcel looks up this public static CREATOR field by name to recreate instances.
	 */
	public static final Parcelable.Creator CREATOR = new ParcelableInsertCreator();
}
