package app.device

import android.telephony.CellIdentity

// Handler for the list of cell identities
internal object CellIdentityListSource : TypedHandler<LazyValue<List<CellIdentity>>>
