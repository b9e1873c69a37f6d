package com.qualario.essentials.ui.composables.configs
