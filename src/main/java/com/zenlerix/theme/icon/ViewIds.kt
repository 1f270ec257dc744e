package com.zenlerix.theme.icon

typealias ViewIds = R.id
