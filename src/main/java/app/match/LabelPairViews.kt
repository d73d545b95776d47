package app.match

import app.ui.binding.LabelPairBinding

// The label pair's views under the names that the pickup row reads them by.
val LabelPairBinding.extraLargeLabel get() = textLabel
val LabelPairBinding.label get() = titleLabel
