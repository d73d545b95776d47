// Stand-in for the capture SDK's public types (com.ixsafen.android.sdk.capture, not served; its
// capture needs a camera and the maker's service): document types and exit codes.
package com.ixsafen.android.sdk.capture

enum class DocumentType { DRIVING_LICENCE, GENERIC }

enum class ExitCode { USER_LEFT_ACTIVITY }
