package com.jalranor.clinical.ui.login

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.jalranor.clinical.R
import com.jalranor.clinical.di.AppDependencies
import com.jalranor.clinical.ui.theme.EmrBg
import com.jalranor.clinical.ui.theme.EmrGoogleButtonBorder
import com.jalranor.clinical.ui.theme.EmrGoogleButtonText
import com.jalranor.clinical.ui.theme.EmrRed
import com.jalranor.clinical.ui.theme.EmrSurface
import com.jalranor.clinical.ui.theme.EmrText1
import com.jalranor.clinical.ui.theme.EmrText2
import com.jalranor.clinical.ui.theme.IbmPlexSans
import kotlinx.coroutines.launch

/** The app's logo, drawn from res/raw at the given size. */
@Composable
fun JalraNorLogoImage(size: Dp) {
    val context = LocalContext.current
    val bitmap = remember {
        context.resources.openRawResource(R.raw.jalranor_ai_logo).use { BitmapFactory.decodeStream(it) }.asImageBitmap()
    }
    Image(bitmap = bitmap, contentDescription = "Logo", modifier = Modifier.size(size))
}

/**
 * Sign-in with e-mail and password or Google, and the forgot-password dialog. Wide windows show
 * the brand panel beside the form.
 */
@Composable
fun LoginScreen(windowSizeClass: WindowSizeClass) {
    val vm: LoginViewModel = viewModel(
        factory = LoginViewModel.factory(
            AppDependencies.authRepository,
            AppDependencies.getSessionManager(),
            AppDependencies.catalogsRepository,
        )
    )
    val forgotVm: ForgotPasswordViewModel = viewModel(factory = ForgotPasswordViewModel.factory(AppDependencies.authRepository))
    val state by vm.state.collectAsState()
    val forgotState by forgotVm.state.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var showForgot by remember { mutableStateOf(false) }
    val busy = state is LoginViewModel.State.LoadingEmail || state is LoginViewModel.State.LoadingGoogle

    val form: @Composable () -> Unit = {
        Column(Modifier.widthIn(max = 420.dp).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("Sign in", color = EmrText1, fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = IbmPlexSans)
            Text("Use your clinic account", color = EmrText2, fontSize = 13.sp, fontFamily = IbmPlexSans)
            OutlinedTextField(
                value = email, onValueChange = { email = it }, label = { Text("E-mail") }, singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email), modifier = Modifier.fillMaxWidth(),
            )
            OutlinedTextField(
                value = password, onValueChange = { password = it }, label = { Text("Password") }, singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password), modifier = Modifier.fillMaxWidth(),
            )
            TextButton(onClick = { showForgot = true }, modifier = Modifier.align(Alignment.End)) {
                Text("Forgot password?", color = EmrRed, fontSize = 13.sp, fontFamily = IbmPlexSans)
            }
            (state as? LoginViewModel.State.Error)?.let {
                Text(it.message, color = EmrRed, fontSize = 13.sp, fontFamily = IbmPlexSans)
            }
            Button(
                onClick = { vm.submit(email.trim(), password) }, enabled = !busy,
                modifier = Modifier.fillMaxWidth().height(48.dp), shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = EmrRed),
            ) {
                if (state is LoginViewModel.State.LoadingEmail) {
                    CircularProgressIndicator(Modifier.size(18.dp), color = EmrSurface, strokeWidth = 2.dp)
                } else {
                    Text("Sign In", fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = IbmPlexSans)
                }
            }
            OutlinedButton(
                onClick = {
                    vm.startGoogleSignIn()
                    scope.launch { googleSignIn(context, vm) }
                },
                enabled = !busy,
                modifier = Modifier.fillMaxWidth().height(48.dp).border(1.dp, EmrGoogleButtonBorder, RoundedCornerShape(12.dp)),
                shape = RoundedCornerShape(12.dp),
            ) {
                if (state is LoginViewModel.State.LoadingGoogle) {
                    CircularProgressIndicator(Modifier.size(18.dp), color = EmrGoogleButtonText, strokeWidth = 2.dp)
                } else {
                    Image(painterResource(R.drawable.ic_google), contentDescription = null, modifier = Modifier.size(18.dp))
                    Spacer(Modifier.width(8.dp))
                    Text("Sign in with Google", color = EmrGoogleButtonText, fontSize = 14.sp, fontFamily = IbmPlexSans)
                }
            }
        }
    }

    if (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Expanded) {
        Row(Modifier.fillMaxSize().background(EmrBg)) {
            Box(Modifier.weight(1f).fillMaxHeight().background(EmrRed), contentAlignment = Alignment.Center) {
                JalraNorLogoImage(size = 96.dp)
            }
            Box(Modifier.weight(1f).fillMaxHeight().padding(32.dp), contentAlignment = Alignment.Center) { form() }
        }
    } else {
        Column(
            Modifier.fillMaxSize().background(EmrBg).verticalScroll(rememberScrollState()).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            JalraNorLogoImage(size = 72.dp)
            Spacer(Modifier.height(24.dp))
            form()
        }
    }

    if (showForgot) {
        ForgotPasswordDialog(
            initialEmail = email,
            state = forgotState,
            onSubmit = { forgotVm.submit(it) },
            onClose = { showForgot = false; forgotVm.reset() },
        )
    }
}

@Composable
private fun ForgotPasswordDialog(
    initialEmail: String,
    state: ForgotPasswordViewModel.State,
    onSubmit: (String) -> Unit,
    onClose: () -> Unit,
) {
    var email by remember { mutableStateOf(initialEmail) }
    AlertDialog(
        onDismissRequest = onClose,
        title = { Text("Reset password", fontFamily = IbmPlexSans, fontWeight = FontWeight.Bold) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                when (state) {
                    is ForgotPasswordViewModel.State.Success ->
                        Text("A reset link was sent to ${state.email}.", fontFamily = IbmPlexSans)
                    else -> {
                        OutlinedTextField(value = email, onValueChange = { email = it }, label = { Text("E-mail") }, singleLine = true)
                        if (state is ForgotPasswordViewModel.State.Error) {
                            Text(state.message, color = EmrRed, fontSize = 13.sp, fontFamily = IbmPlexSans)
                        }
                    }
                }
            }
        },
        confirmButton = {
            if (state is ForgotPasswordViewModel.State.Success) {
                TextButton(onClick = onClose) { Text("Close") }
            } else {
                TextButton(onClick = { onSubmit(email.trim()) }, enabled = state !is ForgotPasswordViewModel.State.Loading) {
                    Text("Send reset link")
                }
            }
        },
        dismissButton = {
            if (state !is ForgotPasswordViewModel.State.Success) TextButton(onClick = onClose) { Text("Cancel") }
        },
    )
}
