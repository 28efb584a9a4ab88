// Stand-in for Google Mobile Ads' AdRequest: no registry serves that library here.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
